package com.mirodor.aimeishow.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Pages other than the last ignore clicks. The position fixed at page creation is compared with
 * the count at click time.
 */
class PageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
	private final int position;

	PageClickListener(final ImagePagerAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
	}

	@Override
	public void onClick(View v) {
		// Tapping the last page removes the whole pager from its parent
		if (this.position == adapter.owner.adapter.getCount() - 1) {
			((ViewGroup) adapter.owner.getParent()).removeView(adapter.owner);
		}
	}
}
