package com.mirodor.aimeishow.views.hairdesign;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirodor.aimeishow.utils.AppUtils;

/**
 * Supplies one square thumbnail view for each entry in owner.backgrounds, reusing a recycled view
 * when one is given. Each bind decodes the thumb image from assets again, and a recycled view gets
 * a new bitmap too.
 */
class SpliceThumbAdapter extends BaseAdapter {
	final HDesign_FreeSplice owner;

	SpliceThumbAdapter(HDesign_FreeSplice owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.backgrounds.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.backgrounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumb;
		if (convertView == null) {
			thumb = new ImageView(owner);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Side length is 37 density-scaled units, so at density 2 each thumbnail is 74 by 74
			// pixels.
			float sz = AppUtils.getScreenDensity() * 37;
			thumb.setLayoutParams(new ViewGroup.LayoutParams((int) sz, (int) sz));
			// The 6-pixel right padding is the only gap between neighbouring thumbnails.
			thumb.setPadding(0, 0, 6, 0);
		} else {
			thumb = (ImageView) convertView;
		}
		String path = owner.backgrounds.get(position).getThumbPath();
		Bitmap bitmap = AppUtils.loadAssetBitmap(path);
		thumb.setImageBitmap(bitmap);
		return thumb;
	}
}
