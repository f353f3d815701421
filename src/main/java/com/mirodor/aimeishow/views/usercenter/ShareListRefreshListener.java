/*
 * Maps pull-to-refresh gestures on the share list: pulling down calls resetAndReload, and pulling
 * up fetches the next page.
 */
package com.mirodor.aimeishow.views.usercenter;

class ShareListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	final UserShareList shareList;

	ShareListRefreshListener(UserShareList list) {
		shareList = list;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		shareList.resetAndReload();
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		// 加载下一页
		shareList.loadShares();
	}

}
