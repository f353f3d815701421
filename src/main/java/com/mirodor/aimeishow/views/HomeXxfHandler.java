/*
 * Handles the UI-thread side of HomeXxfLoadThread. A non-empty page is appended to postList,
 * advances pageNumber and refreshes the adapter; an empty page only shows the all-loaded notice.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class HomeXxfHandler extends Handler {
	final Home_xxf home;
	
	HomeXxfHandler(Home_xxf home) {
		this.home = home;
	}
	
	// 1: a page was loaded, 2: loading failed
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (home.pendingItems.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
				break;
			}
			home.pageNumber++;
			home.postList.addAll(home.pendingItems);
			home.hairAdapter.notifyDataSetChanged();
			break;
		case 2:
			break;
		default:
			return;
		}
		// Both known codes clear the buffer and end the pull refresh.
		home.pendingItems = null;
		home.pullList.onRefreshComplete();
	}
}
