/*
 * Submits a password change for the logged-in user off the main thread; on success it shows a
 * confirmation text and sends message 1, so the screen's handler closes it.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class ChangePwThread extends Thread {

	final ChangePW pw;
	
	private final String oldPassword;
	
	private final String newPassword;
	
	ChangePwThread(ChangePW pw, String oldPwd, String newPwd) {
		this.pw = pw;
		oldPassword = oldPwd;
		newPassword = newPwd;
	}
	
	@Override
	public void run() {
		// newPassword is passed as both of the last two arguments; on failure nothing is sent, so
		// the screen stays open.
		ApiResult result = AimeiApi.getInstance().setPassword(
				UserSession.getInstance().getLoginUser().getUid(),
				oldPassword, newPassword, newPassword);

		if (ResponseChecker.check(result)) {
			UiMessageHandler.showLoadingText("修改成功!");
			pw.handler.sendEmptyMessage(1);
		}
	}

}
