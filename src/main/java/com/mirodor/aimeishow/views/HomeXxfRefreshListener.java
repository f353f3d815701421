package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.c;
import com.handmark.pulltorefresh.library.i;

class HomeXxfRefreshListener implements i {
	final Home_xxf home;
	
	HomeXxfRefreshListener(Home_xxf home) {
		this.home = home;
	}
	
	@Override
	public void a(c refreshView) {
		home.reloadList();
	}

	@Override
	public void b(c refreshView) {
		home.loadPosts();
	}
}
