package com.mirodor.aimeishow.views;

class RstRefreshListener implements com.handmark.pulltorefresh.library.h {
	final SearchHair_Rst owner;

	RstRefreshListener(SearchHair_Rst owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.c refreshView) {
		owner.loadData();
	}
}
