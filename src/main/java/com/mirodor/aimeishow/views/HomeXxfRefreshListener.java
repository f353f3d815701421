package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class HomeXxfRefreshListener implements OnRefreshListener2 {
	final Home_xxf home;
	
	HomeXxfRefreshListener(Home_xxf home) {
		this.home = home;
	}
	
	@Override
	public void a(PullToRefreshBase refreshView) {
		home.reloadList();
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		home.loadPosts();
	}
}
