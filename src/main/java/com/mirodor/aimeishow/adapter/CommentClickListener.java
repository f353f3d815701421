/*
 * Forwards a click on a comment row to the adapter's listener, passing the position fixed at
 * construction; while no listener is set, the click is ignored.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	private final int position;

	CommentClickListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (null != adapter.listener) {
			adapter.listener.onItemClick(v, position);
		}
	}
}
