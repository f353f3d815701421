/*
 * Refreshes the result list and ends the pull-to-refresh for any message, which RstLoadThread
 * sends after every load, whether it succeeded or not.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

/**
 * 加载结果消息处理
 * 
 */
class RstHandler extends Handler {
	final SearchHair_Rst owner;

	RstHandler(SearchHair_Rst owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.adapter.notifyDataSetChanged();
		owner.refreshView.onRefreshComplete();
	}
}
