/*
 * Forwards a click on a row view to ReserveManager.onItemClick with the position captured when the
 * row was bound. The manager uses the view id to tell the row from its avatar.
 */
package com.mirodor.aimeishow.views.reserve;

import android.view.View;

class ItemViewClickListener implements View.OnClickListener {

	final ReserveAdapter adapter;
	private final int position;

	ItemViewClickListener(ReserveAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.manager.onItemClick(v, position);
	}
}
