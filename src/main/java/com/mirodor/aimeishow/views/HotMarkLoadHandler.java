/*
 * Merges the batch fetched by HotMarkLoadThread into the displayed picture list and ends the
 * pull-to-refresh. It does this for any message, whatever its what value.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class HotMarkLoadHandler extends Handler {
	final SearchHair_HotMark_1 owner;

	HotMarkLoadHandler(SearchHair_HotMark_1 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		owner.pictureList.addAll(owner.pendingPictures);
		owner.listAdapter.notifyDataSetChanged();

		owner.refreshView.onRefreshComplete();
		// An empty batch means nothing is left to load, so page only advances when pictures
		// arrived.
		if (owner.pendingPictures.size() == 0) {
			UiMessageHandler.showLoadingText("已经全部加载完了哦！");
		} else {
			owner.page++;
		}
	}
}
