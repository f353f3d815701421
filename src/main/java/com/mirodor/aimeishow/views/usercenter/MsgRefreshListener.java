package com.mirodor.aimeishow.views.usercenter;

import com.handmark.pulltorefresh.library.c;
import com.handmark.pulltorefresh.library.i;

class MsgRefreshListener implements i {

	final MsgActivity activity;
	
	MsgRefreshListener(MsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(c refreshView) {
		activity.reload();
	}

	@Override
	public void b(c refreshView) {
		activity.loadMessages();
	}

}
