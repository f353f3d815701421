/*
 * Loads the viewed user's details into userInfo in the background, closes the loading indicator,
 * and on success sends message 1 so the user space handler redraws the profile.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 加载用户详细信息线程
 */
class LoadUserInfoThread extends Thread {
	final UserSpace space;

	LoadUserInfoThread(UserSpace space) {
		this.space = space;
	}

	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().getUserInfoById(space.userId,
				space.userInfo);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			space.handler.sendEmptyMessage(1);
		}
	}
}
