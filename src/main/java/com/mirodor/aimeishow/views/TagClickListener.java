/*
 * Remembers a grid position and forwards clicks to the adapter's owner as onItemClick(view,
 * position).
 */
package com.mirodor.aimeishow.views;

import android.view.View;

class TagClickListener implements View.OnClickListener {
	final TagButtonAdapter adapter;
	private final int position;

	TagClickListener(TagButtonAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.owner.onItemClick(view, position);
	}
}
