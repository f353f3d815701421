package com.mirodor.aimeishow.views.usercenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class FanListRefreshListener implements OnRefreshListener2 {

	final FanList fanList;
	
	FanListRefreshListener(FanList fanList) {
		this.fanList = fanList;
	}
	
	@Override
	public void a(PullToRefreshBase refreshView) {
		fanList.reload();
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		fanList.loadFans();
	}

}
