/*
 * Merges a page of fans loaded by the background thread into the visible list and then stops the
 * pull-to-refresh indicator; message 1 means success, 2 failure.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class FanListHandler extends Handler {

	final FanList fanList;
	
	FanListHandler(FanList fanList) {
		this.fanList = fanList;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Page 1 marks a fresh load, so old entries are cleared first and a reload replaces
			// the list; the page counter advances only when the page had entries.
			if (fanList.page == 1) {
				fanList.fans.clear();
				fanList.adapter.notifyDataSetChanged();
			}
			if (fanList.loadedFans.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
			} else {
				fanList.fans.addAll(fanList.loadedFans);
				fanList.adapter.notifyDataSetChanged();
				
				if (fanList.page == 1) {
					fanList.pullListView.getRefreshableView().setSelection(0);
				}
				
				fanList.page++;
			}
			// fall through to stop refresh
		case 2:
			fanList.loadedFans = null;
			fanList.pullListView.onRefreshComplete();
			break;
		}
	}

}
