/*
 * Caches the views of one package row and is stored as the row's tag by DownPkgsAdapter, so
 * recycled rows need no new lookups.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;

class PkgViewHolder {
	RecycleImageView avatar;
	TextView desc;
	LinearLayout layout;
	final HDesign_Down_Pkgs owner;
	ImageView downIcon;

	PkgViewHolder(HDesign_Down_Pkgs owner) {
		this.owner = owner;
	}
}
