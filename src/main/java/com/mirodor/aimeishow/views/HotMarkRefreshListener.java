/*
 * Forwards every pull-to-refresh gesture on the hot-mark screen to the owner's loadData, so the
 * owner decides what a pull loads.
 */
package com.mirodor.aimeishow.views;

class HotMarkRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	final SearchHair_HotMark_1 owner;

	HotMarkRefreshListener(SearchHair_HotMark_1 owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		owner.loadData();
	}
}
