package com.mirodor.aimeishow.views;

class HotMarkRefreshListener implements com.handmark.pulltorefresh.library.h {
	final SearchHair_HotMark_1 owner;

	HotMarkRefreshListener(SearchHair_HotMark_1 owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.c refreshView) {
		owner.loadData();
	}
}
