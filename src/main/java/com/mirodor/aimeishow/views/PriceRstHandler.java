/*
 * Merges a page of shop search results into the owner's list on the handler's thread and ends the
 * pull-to-refresh.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class PriceRstHandler extends Handler {
	final SearchPrice_Rst owner;

	PriceRstHandler(SearchPrice_Rst owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Case 1 continues into case 2, so the refresh always completes. Page 1 replaces the old
		// items, and page only advances when results arrived.
		case 1:
		
			if (owner.page == 1) {
				owner.items.clear();
				owner.adapter.notifyDataSetChanged();
			}
			if (owner.results.size() > 0) {
				owner.page++;
				owner.items.addAll(owner.results);
				owner.adapter.notifyDataSetChanged();
			} else {
				UiMessageHandler.showLoadingText("已全部加载!");
			}
		case 2:
			owner.listView.onRefreshComplete();
		}
	}
}
