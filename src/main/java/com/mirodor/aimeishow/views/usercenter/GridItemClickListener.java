/*
 * Forwards a click on a grid cell's image or delete button to the store corner screen, together
 * with the cell's adapter position.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;

/**
 * Grid单个图片点击事件
 */
class GridItemClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	private final int position;

	GridItemClickListener(ImageGridAdapter this_, int position) {
		adapter = this_;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.storeCorner.onItemClick(v, position);
	}
}
