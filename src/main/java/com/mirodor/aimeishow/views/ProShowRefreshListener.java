package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.c;
import com.handmark.pulltorefresh.library.i;

class ProShowRefreshListener implements i {
	final ProShow show;
	
	ProShowRefreshListener(ProShow show) {
		this.show = show;
	}
	
	@Override
	public void a(c refreshView) {
		show.resetAndLoad();
	}

	@Override
	public void b(c refreshView) {
		show.loadShareList();
	}
	
}
