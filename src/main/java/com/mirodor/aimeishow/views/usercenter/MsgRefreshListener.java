/*
 * Connects pull gestures on the message list: pulling down reloads through activity.reload, and
 * pulling up fetches the next page through loadMessages.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class MsgRefreshListener implements OnRefreshListener2 {

	final MsgActivity activity;
	
	MsgRefreshListener(MsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadMessages();
	}

}
