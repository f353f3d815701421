/*
 * Feeds the owner's bitmap list into the grid, one image cell per bitmap, with each item id equal
 * to its position.
 */
package com.mirodor.aimeishow.views.hairdye;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class ModelGridAdapter extends BaseAdapter {
	final HairDye_SelMode owner;

	ModelGridAdapter(HairDye_SelMode owner_) {
		owner = owner_;
	}

	@Override
	public int getCount() {
		return owner.bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView snapshot;
		AbsListView.LayoutParams lp;
		// New cells fill the column width, take the owner's cellHeight, and crop the image to
		// fill. Reused cells keep those settings and only receive the bitmap for the new position.
		if (convertView == null) {
			snapshot = new ImageView(owner);
			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) owner.cellHeight);
			snapshot.setLayoutParams(lp);
			snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			snapshot = (ImageView) convertView;
		}

		snapshot.setImageBitmap((Bitmap) owner.bitmaps.get(position));

		return snapshot;
	}
}
