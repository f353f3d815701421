package com.mirodor.aimeishow.views.usercenter;

import android.os.Message;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 绑定/解除绑定帐号线程
 */
class FollowThread extends Thread {
	final Settings settings;
	private final boolean isFollow;
	private final int type;
	private final String userId;

	FollowThread(Settings this_, boolean isFollow, int type, String userId) {
		settings = this_;
		this.isFollow = isFollow;
		this.type = type;
		this.userId = userId;
	}

	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().bindOpenId(isFollow, type, userId);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			Message msg = settings.uiHandler.obtainMessage();
			if (type == 1) {
				msg.obj = settings.sinaButton;
			} else if (type == 2) {
				msg.obj = settings.qqButton;
			}
			if (isFollow) {
				msg.what = 5;
			} else {
				msg.what = 6;
			}
			settings.uiHandler.sendMessage(msg);
		}
	}
}
