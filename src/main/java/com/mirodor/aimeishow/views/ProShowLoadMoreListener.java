package com.mirodor.aimeishow.views;

import com.handmark.pulltorefresh.library.c;
import com.handmark.pulltorefresh.library.i;

class ProShowLoadMoreListener implements i {
	final ProShow show;
	
	ProShowLoadMoreListener(ProShow show) {
		this.show = show;
	}
	
	@Override
	public void a(c refreshView) {
		show.restartPaging();
	}

	@Override
	public void b(c refreshView) {
		show.loadHairPage();
	}
	
}
