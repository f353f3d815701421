/*
 * Caches one list row's child views, stored as the row's tag, so ReserveAdapter looks them up only
 * when the row is first inflated.
 */
package com.mirodor.aimeishow.views.reserve;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;

class ReserveViewHolder {
	TextView nameText;
	TextView projectText;
	TextView timeText;
	LinearLayout itemLayout;
	TextView stateText;
	RecycleImageView avatarView;

	final ReserveManager manager;

	ReserveViewHolder(ReserveManager mngr) {
		manager = mngr;
	}
}
