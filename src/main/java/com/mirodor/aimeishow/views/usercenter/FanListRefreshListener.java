package com.mirodor.aimeishow.views.usercenter;

import com.handmark.pulltorefresh.library.c;
import com.handmark.pulltorefresh.library.i;

class FanListRefreshListener implements i {

	final FanList fanList;
	
	FanListRefreshListener(FanList fanList) {
		this.fanList = fanList;
	}
	
	@Override
	public void a(c refreshView) {
		fanList.reload();
	}

	@Override
	public void b(c refreshView) {
		fanList.loadFans();
	}

}
