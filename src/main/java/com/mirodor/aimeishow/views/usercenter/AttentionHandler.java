/*
 * Applies a finished page load to the followed-users list on the UI thread; what 1 carries a
 * loaded page, what 2 only ends the refresh.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 关注列表消息处理
 */
class AttentionHandler extends Handler {
	final AttentionList attentionList;

	AttentionHandler(AttentionList this_) {
		attentionList = this_;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// Page 1 means a fresh load, so the old rows are dropped before the new page is
			// appended.
			if (attentionList.page == 1) {
				attentionList.userList.clear();
				attentionList.adapter.notifyDataSetChanged();
			}
			if (attentionList.users.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
			} else {
				attentionList.userList.addAll(attentionList.users);
				attentionList.adapter.notifyDataSetChanged();
				if (attentionList.page == 1) {
					attentionList.listView.getRefreshableView()
							.setSelection(0);
				}
				// The page advances only when the page had users, so an empty page leaves the next
				// pull-up asking for the same page.
				attentionList.page++;
			}
		}
		// What 1 has no break and falls through here, so both cases clear users and stop the
		// refresh indicator.
		case 2: {
			attentionList.users = null;
			attentionList.listView.onRefreshComplete();
			break;
		}
		}
	}
}
