/*
 * Carries a follow or unfollow outcome for the shop at one list index. On success it stores the
 * new followed state, shows a matching message and refreshes the adapter.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class FollowUpdateRunnable implements Runnable {
	final SearchPrice_Rst owner;
	private final ApiResult result;
	private final int index;
	private final boolean follow;

	FollowUpdateRunnable(SearchPrice_Rst rst, ApiResult result, int index, boolean follow) {
		super();
		owner = rst;
		this.result = result;
		this.index = index;
		this.follow = follow;
	}

	@Override
	public void run() {
		// follow is the requested state, so a failed request marks the item with its inverse and
		// shows no message.
		if (ResponseChecker.isSuccess(result)) {
			((ShopDetail) owner.items.get(index)).setFollowed(follow);
			UiMessageHandler.showLoadingText(follow ? "关注成功!" : "取消关注成功!");
			owner.adapter.notifyDataSetChanged();
		} else {
			((ShopDetail) owner.items.get(index)).setFollowed(!follow);
		}
	}
}
