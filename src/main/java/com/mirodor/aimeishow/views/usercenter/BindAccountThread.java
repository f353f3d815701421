/*
 * Asks the server in the background to bind the viewed user, by userId, as a hairstylist, and
 * shows a toast only when the response is a success.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 绑定帐号线程
 */
class BindAccountThread extends Thread {
	final UserSpace space;

	BindAccountThread(UserSpace this_) {
		space = this_;
	}

	@Override
	public void run() {
		if (ResponseChecker.isSuccess(AimeiApi.getInstance()
				.bindHairstylist(space.userId, true))) {
			UiMessageHandler.showLoadingText("绑定成功!");
		}
	}
}
