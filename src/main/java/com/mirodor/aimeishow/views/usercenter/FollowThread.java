/*
 * Binds or unbinds a third-party account by openId in the background and, on success, tells the
 * settings handler which button to mark.
 */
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
	private final boolean bind;
	private final int type;
	private final String openId;

	FollowThread(Settings this_, boolean bind, int type, String openId) {
		settings = this_;
		this.bind = bind;
		this.type = type;
		this.openId = openId;
	}

	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().bindOpenId(bind, type, openId);
		// The loading indicator closes whatever the result, so a failed request ends silently.
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			Message msg = settings.uiHandler.obtainMessage();
			// Type 1 targets sinaButton and type 2 qqButton; any other type leaves msg.obj unset.
			if (type == 1) {
				msg.obj = settings.sinaButton;
			} else if (type == 2) {
				msg.obj = settings.qqButton;
			}
			// The bind flag picks whether the handler marks the button as bound or as unbound.
			if (bind) {
				msg.what = Settings.MSG_BOUND;
			} else {
				msg.what = Settings.MSG_UNBOUND;
			}
			settings.uiHandler.sendMessage(msg);
		}
	}
}
