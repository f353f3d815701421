/*
 * Opens the ad at one fixed banner position when its page is tapped, by calling that entry's
 * launch with the home screen.
 */
package com.mirodor.aimeishow.views;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final HomeBannerAdapter adapter;
	private final int position;
	
    BannerClickListener(HomeBannerAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }
	
	@Override
	public void onClick(View v) {
		adapter.home.ads.get(position).launch(adapter.home);
	}
}
