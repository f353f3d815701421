/*
 * Maps pull gestures for the shows list: pulling down calls reload, and pulling up calls
 * loadShows.
 */
package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class WeShowRefreshListener implements OnRefreshListener2 {
	final WeShowHome home;
	
	WeShowRefreshListener(WeShowHome home) {
		this.home = home;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		home.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		home.loadShows();
	}
	
}
