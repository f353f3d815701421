/*
 * Caches the image, title and subtitle views of one row in the recommended apps list for reuse.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;

/**
 * 推荐应用holder
 */
class RecommendAppHolder {
	final AcRecommendApps apps;
	RecycleImageView image;
	TextView title;
	TextView subtitle;

	RecommendAppHolder(AcRecommendApps this_) {
		apps = this_;
	}
}
