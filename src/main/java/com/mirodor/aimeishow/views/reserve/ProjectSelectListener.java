/*
 * Records the service chosen in the project dialog. The clicked index selects the label shown in
 * projectText and is also stored as projectIndex, which SubmitReserveThread later sends.
 */
package com.mirodor.aimeishow.views.reserve;

import android.content.DialogInterface;

import com.mirodor.aimeishow.model.Order;

class ProjectSelectListener implements DialogInterface.OnClickListener {

	final Reserve reserve;

	ProjectSelectListener(Reserve reserve) {
		this.reserve = reserve;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		reserve.projectText.setText(Order.serviceLabels[which]);
		reserve.projectIndex = which;
	}
}
