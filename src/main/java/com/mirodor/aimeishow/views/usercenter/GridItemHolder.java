/*
 * Caches the views of one store-picture grid cell so that a recycled cell skips repeated
 * findViewById lookups.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirodor.aimeishow.widget.RecycleImageView;

/**
 * 橱窗图片Grid holder
 */
class GridItemHolder {
	RelativeLayout container;
	RecycleImageView image;
	ImageView deleteButton;
	final US_Store_Corner corner;

	GridItemHolder(US_Store_Corner this_) {
		corner = this_;
	}
}
