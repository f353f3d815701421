/*
 * Maps the list's pull gestures: pulling down calls reloadList, and pulling up calls loadPosts.
 */
package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class HomeXxfRefreshListener implements OnRefreshListener2 {
	final Home_xxf home;
	
	HomeXxfRefreshListener(Home_xxf home) {
		this.home = home;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		home.reloadList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		home.loadPosts();
	}
}
