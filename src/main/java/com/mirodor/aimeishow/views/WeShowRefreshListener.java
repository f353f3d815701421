package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.c;
import com.handmark.pulltorefresh.library.i;

class WeShowRefreshListener implements i {
	final WeShowHome home;
	
	WeShowRefreshListener(WeShowHome home) {
		this.home = home;
	}
	
	@Override
	public void a(c refreshView) {
		home.reload();
	}

	@Override
	public void b(c refreshView) {
		home.loadShows();
	}
	
}
