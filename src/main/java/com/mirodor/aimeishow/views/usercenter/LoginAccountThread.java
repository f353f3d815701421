/*
 * Completes a third-party login by sending the open id to the server. On success it sets the login
 * screen's result to 1 and closes it; on status 3 it fills an item with the open id and, when
 * available, the provider's nickname and avatar, then opens the first registration step. Other
 * failures leave the screen open.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;

import com.mirodor.aimeishow.model.Item;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.share.weibo.UserInfo;
import com.mirodor.aimeishow.oauth.tencent.TencentUserInfo;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoginAccountThread extends Thread {

	final Login login;
	
	/**
	 * Provider code: 1 fills the Sina open id and reads Weibo user info, 2 fills the QQ open id;
	 * any other value on status 3 opens registration with an item holding no open id.
	 */
	private final int type;

	private final String account;

	LoginAccountThread(Login login, int type, String account) {
		this.login = login;
		this.type = type;
		this.account = account;
	}

	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().loginByOpenId(type, account);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.checkLogin(result)) {
			login.setResult(1);
			login.finish();
			login.finish();
			UiMessageHandler.showLoadingText("登录成功!");
		} else {
			// status 3: account not bound yet, go to registration
			if (result.status == 3) {
				Item item = new Item();

				if (type == 1) {
					item.setSinaOpenid(account);

					UserInfo info = login.sinaLogin.getUserInfo();
					// Profile fields are copied only when the provider returned user info;
					// otherwise registration starts with the open id alone.
					if (info != null) {
						item.setNickName(info.screenName);
						item.setAvatarUrl(info.avatarUrl);
					}
				} else if (type == 2) {
					item.setQqOpenid(account);

					TencentUserInfo info = login.qqLogin.getUserInfo();
					if (info != null) {
						item.setNickName(info.nickName);
						item.setAvatarUrl(info.avatarUrl);
					}
				}

				Intent intent = new Intent(login, Reg_Step1_x.class);
				Reg_Step1_x.setPendingInfo(intent, item);
				login.startActivity(intent);
			}
		}
	}

}
