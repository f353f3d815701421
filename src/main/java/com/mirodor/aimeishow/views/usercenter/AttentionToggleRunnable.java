/*
 * Updates the user space after a follow or unfollow request, given whether the user was followed
 * when the request was sent.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 关注开关响应结果更新ui
 */
class AttentionToggleRunnable implements Runnable {
	final UserSpace space;
	private final ApiResult result;
	private final boolean isFollowing;

	AttentionToggleRunnable(UserSpace this_, ApiResult result, boolean isFollowing) {
		space = this_;
		this.result = result;
		this.isFollowing = isFollowing;
	}

	@Override
	public void run() {
		if (ResponseChecker.isSuccess(result)) {
			// On success the followed flag flips, so isFollowing true becomes false and the
			// unfollow message is shown.
			space.userInfo.setFollowed(!isFollowing);
			if (!isFollowing) {
				UiMessageHandler.showLoadingText("关注成功!");
			} else {
				UiMessageHandler.showLoadingText("取消关注成功!");
			}
			space.updateFocusButton(isFollowing);
		} else {
			// On failure the button is updated with the inverted argument instead of the one used
			// on success.
			space.updateFocusButton(!isFollowing);
		}
	}
}
