/*
 * Passes each pull-to-refresh on the search result screen to the owner's loadData.
 */
package com.mirodor.aimeishow.views;

class RstRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	final SearchHair_Rst owner;

	RstRefreshListener(SearchHair_Rst owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		owner.loadData();
	}
}
