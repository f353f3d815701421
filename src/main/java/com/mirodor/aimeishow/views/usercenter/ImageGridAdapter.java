/*
 * Grid adapter over the store corner's pictures list, which it reads on every call instead of
 * keeping a copy, so the screen must call notifyDataSetChanged after changing that list. Each cell
 * shows the picture's content URI, cropped to a square, and also a delete button in delete mode.
 * Clicks on either view go through GridItemClickListener back to the screen with the cell
 * position.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.Message2;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.RecycleImageView;

/**
 * 橱窗图片Grid适配器
 */
class ImageGridAdapter extends BaseAdapter {
	final US_Store_Corner storeCorner;
	private boolean deleteMode = false;
	private int columnCount = 4;
	/**
	 * Cell side in pixels, computed once when the adapter is built: on a 720-pixel-wide screen it
	 * is (720 - 4*4) / 2 = 352.
	 */
	private float itemSize = (AppUtils.getScreenWidth() - columnCount * 4.0f) / 2;

	public ImageGridAdapter(US_Store_Corner this_) {
		storeCorner = this_;
	}

	/**
	 * Calling notifyDataSetChanged rebinds the visible cells, so delete buttons appear or hide at
	 * once.
	 */
	public void setDeleteMode(boolean isDel) {
		deleteMode = isDel;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return storeCorner.pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return storeCorner.pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup viewGroup) {
		GridItemHolder itemHolder;
		// A new listener is made on each bind because a recycled cell may now stand for a
		// different position.
		GridItemClickListener listener = new GridItemClickListener(this,
				position);
		// Only a freshly inflated cell gets its size, padding and scale type; a recycled cell
		// keeps them and its holder is read back from the tag.
		if (contentView == null) {
			contentView = storeCorner.getLayoutInflater().inflate(
				R.layout.ir_fall_img, null);
			itemHolder = new GridItemHolder(storeCorner);
			itemHolder.container = (RelativeLayout) contentView
					.findViewById(R.id.ir);
			itemHolder.image = (RecycleImageView) contentView
					.findViewById(R.id.img);
			itemHolder.deleteButton = (ImageView) contentView
					.findViewById(R.id.imgDel);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams((int) itemSize,
					(int) itemSize);
			itemHolder.container.setLayoutParams(params);
			itemHolder.container.setPadding(3, 3, 3, 3);
			itemHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			contentView.setTag(itemHolder);
		} else {
			itemHolder = (GridItemHolder) contentView.getTag();
		}
		Message2 message = storeCorner.pictures.get(position);
		itemHolder.image.setImageUri(message.getContent());

		// A negative created-at value keeps the delete button hidden even in delete mode.
		if (deleteMode && message.getCreatedAt() >= 0) {
			itemHolder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			itemHolder.deleteButton.setVisibility(View.GONE);
		}
		itemHolder.image.setOnClickListener(listener);
		itemHolder.deleteButton.setOnClickListener(listener);
		return contentView;
	}
}
