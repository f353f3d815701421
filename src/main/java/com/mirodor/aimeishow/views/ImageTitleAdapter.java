/*
 * Feeds the hair-class grid with one cell per entry of hairClassTitles. Each cell shows the image
 * at the same index of hairImages under its title. Inflated cells are reused through an
 * ImageTitleHolder stored as the view tag.
 */
package com.mirodor.aimeishow.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.utils.AppUtils;

/**
 * 发型分类适配器
 * 
 */
class ImageTitleAdapter extends BaseAdapter {
	final SearchHair_HotMark_1 owner;

	ImageTitleAdapter(SearchHair_HotMark_1 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.hairClassTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return owner.hairClassTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTitleHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(owner).inflate(
					R.layout.searchhari_hariclass_ir, null);

			holder = new ImageTitleHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// The width is the screen minus 120dp. For example, 1080px at density 3 leaves 720,
			// giving an image 360 wide and 432 tall (1.2 times the width).
			int width = (int) (AppUtils.getScreenWidth() - 40 * 3f * AppUtils
					.getScreenDensity());
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(width / 2,
					(int) (width * 1.2 / 2)));
			holder.title = (TextView) convertView.findViewById(R.id.title);

			convertView.setTag(holder);
		} else {
			// Recycled cells already carry their holder and image size, so only the picture and
			// text are reset.
			holder = (ImageTitleHolder) convertView.getTag();
		}
		// hairImages must be at least as long as hairClassTitles, because the count comes from the
		// titles.
		holder.image.setImageResource(owner.hairImages[position]);
		holder.title.setText(owner.hairClassTitles[position]);
		return convertView;
	}
}
