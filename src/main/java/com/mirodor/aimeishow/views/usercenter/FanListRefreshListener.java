/*
 * Connects pull gestures on the fan list to its loaders: pulling down calls reload, pulling up
 * fetches the next page through loadFans.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class FanListRefreshListener implements OnRefreshListener2 {

	final FanList fanList;
	
	FanListRefreshListener(FanList fanList) {
		this.fanList = fanList;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fanList.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fanList.loadFans();
	}

}
