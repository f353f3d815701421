/*
 * Dialog click listener whose onClick does nothing, so pressing the button leaves the screen's
 * state unchanged.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

	final ChangeInfo info;
	
	EmptyClickListener(ChangeInfo info) {
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
