/*
 * Sends a click on a package row or its download icon to owner.onPkgClick, with the position fixed
 * at bind time.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.view.View;

class PkgItemClickListener implements View.OnClickListener {
	final DownPkgsAdapter adapter;
	private final int position;

	PkgItemClickListener(DownPkgsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.owner.onPkgClick(v, position);
	}
}
