/*
 * Maps pull gestures for ProShow: pulling down calls resetAndLoad, and pulling up calls
 * loadShareList.
 */
package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ProShowRefreshListener implements OnRefreshListener2 {
	final ProShow show;
	
	ProShowRefreshListener(ProShow show) {
		this.show = show;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		show.resetAndLoad();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		show.loadShareList();
	}
	
}
