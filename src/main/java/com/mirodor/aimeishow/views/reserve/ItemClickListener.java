/*
 * Forwards a click on a row's cancel button or avatar to the customer's onItemClick, along with
 * the row position fixed at construction.
 */
package com.mirodor.aimeishow.views.reserve;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final CustomerAdapter adapter;
	private final int position;

	ItemClickListener(CustomerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.customer.onItemClick(v, position);
	}
}
