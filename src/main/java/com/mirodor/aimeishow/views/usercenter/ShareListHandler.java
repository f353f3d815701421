/*
 * Applies the outcome of a share page load to the user share list on the UI thread.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 分享列表消息处理
 */
class ShareListHandler extends Handler {
	final UserShareList shareList;

	ShareListHandler(UserShareList list) {
		shareList = list;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UserShareList.MSG_LOADED:
			// 加载下一页分享
			shareList.shares.addAll(shareList.pendingItems);
			shareList.shareAdapter.notifyDataSetChanged();
			// An empty page means everything is loaded, so the page number stays put; otherwise it
			// advances for the next pull-up.
			if (shareList.pendingItems.size() == 0) {
				UiMessageHandler.showLoadingText("分享已全部加载!");
			} else {
				shareList.pageNumber++;
			}

		// MSG_LOADED has no break and falls through, so both outcomes drop pendingItems and stop
		// the refresh indicator.
		case UserShareList.MSG_LOAD_FAILED:
			shareList.pendingItems = null;
			shareList.pullList.onRefreshComplete();
			break;
		}
	}
}
