/*
 * Forwards a successful third-party authorization to the login screen with its login type and
 * account; failed results are ignored.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.callback.ShareCallback;

class LoginShareCallback implements ShareCallback {

	final Login login;
	
	LoginShareCallback(Login login) {
		this.login = login;
	}
	
	@Override
	public void onResult(int loginType, boolean result, String account) {
		if (result) {
			login.loginAccount(loginType, account);
		}
	}
}
