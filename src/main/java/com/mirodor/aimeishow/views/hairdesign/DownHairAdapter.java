/*
 * Shows owner.hairList as a grid of fixed-size image cells, three to a row. The constructor sizes
 * each cell once from the screen width and the grid's padding, so the grid must already be created
 * and padded when the adapter is built. getView reuses a recycled cell when one is given and then
 * lets the list item draw itself into it.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.RecycleImageView;

class DownHairAdapter extends BaseAdapter {
	private float itemWidth;
	private float itemHeight;
	final HDesign_Down_Hairs owner;

	public DownHairAdapter(HDesign_Down_Hairs owner) {
		super();
		this.owner = owner;
		itemWidth = (AppUtils.getScreenWidth()
				- 3 * AppUtils.getScreenDensity() * 2 - owner.gridView
				.getPaddingLeft() - owner.gridView.getPaddingRight()) / 3f;
		itemHeight = 1.3f * itemWidth;
	}
	@Override
	public int getCount() {
		return owner.hairList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.hairList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecycleImageView thumbHolder;
		if (convertView == null) {
			thumbHolder = new RecycleImageView(owner);
			thumbHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumbHolder.setImageLoader(com.imageloader.cache.core.ImageLoaders.getLoader(2));
			thumbHolder.setLayoutParams(new AbsListView.LayoutParams((int) itemWidth,(int) itemHeight));
			thumbHolder.setPadding(8, 8, 8, 8);
			convertView = thumbHolder;
		} else {
			thumbHolder = (RecycleImageView) convertView;
		}
		// Resets to the placeholder first so a recycled cell does not keep the previous item's
		// picture until display() replaces it.
		thumbHolder.setImageResource(R.drawable.avatar_def_200x260);
		((ImageItem) owner.hairList.get(position)).display(thumbHolder);
		return convertView;
	}
	
}
