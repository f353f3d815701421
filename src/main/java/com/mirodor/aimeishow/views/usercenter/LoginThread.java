/*
 * Logs in with the username and password typed on the login screen off the main thread; on success
 * it sets result 1, closes the screen and shows a success text, while failure leaves it open.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoginThread extends Thread {

	final Login login;
	
	LoginThread(Login login) {
		this.login = login;
	}
	
	@Override
	public void run() {
		String userName = login.userNameEdit.getText().toString();
		String password = login.pwdEdit.getText().toString();

		ApiResult result = AimeiApi.getInstance().login(userName, password);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.check(result)) {
			login.setResult(1);
			login.finish();
			UiMessageHandler.showLoadingText("登录成功!");
		}
	}

}
