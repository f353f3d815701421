/*
 * Handles the UI-thread side of WeShowLoadThread. Page 1 clears shows first and scrolls to the top
 * after adding, and later pages append. An empty batch shows the all-loaded notice and leaves page
 * unchanged.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class WeShowHandler extends Handler {
	final WeShowHome home;
	
	WeShowHandler(WeShowHome home) {
		this.home = home;
	}
	
	// 1: a page was loaded, 2: loading failed
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (home.page == 1) {
				home.shows.clear();
				home.adapter.notifyDataSetChanged();
			}
			if (home.newShows.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
				break;
			}
			home.shows.addAll(home.newShows);
			home.adapter.notifyDataSetChanged();
			if (home.page == 1)
				home.listView.getRefreshableView().setSelection(0);
			home.page++;
			break;
		case 2:
			break;
		default:
			return;
		}
		// Both known codes clear the buffer and end the pull refresh.
		home.newShows = null;
		home.listView.onRefreshComplete();
	}
}
