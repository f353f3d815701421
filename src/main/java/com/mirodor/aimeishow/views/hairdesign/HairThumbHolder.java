/*
 * Plain holder for one cell's thumbnail and icon views.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.widget.ImageView;

import com.mirodor.aimeishow.widget.RecycleImageView;

class HairThumbHolder {
	RecycleImageView image;
	ImageView icon;

}
