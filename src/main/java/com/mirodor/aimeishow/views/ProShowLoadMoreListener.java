/*
 * Maps pull gestures for ProShow: pulling down calls restartPaging, and pulling up calls
 * loadHairPage.
 */
package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ProShowLoadMoreListener implements OnRefreshListener2 {
	final ProShow show;
	
	ProShowLoadMoreListener(ProShow show) {
		this.show = show;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		show.restartPaging();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		show.loadHairPage();
	}
	
}
