/*
 * Submits the hairstylist registration step in the background after fillUser copies the form into
 * the user. When the user's group ID is not 9, the logged-in user's profile is updated with the
 * chosen province and city, the mobile number, the salon name and the address. Group 9 registers a
 * new account and, when an avatar path is set, uploads it. Both branches close the loading
 * indicator and, on success, open the main screen through startActivityClearTop.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.text.TextUtils;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.MainActivity;

/**
 * 注册-发艺师提交线程
 */
class RegisterSubmitThread extends Thread {
	final Reg_Step3_Hairer hairer;

	RegisterSubmitThread(Reg_Step3_Hairer this_) {
		hairer = this_;
	}

	@Override
	public void run() {
		// fillUser has to run first because both branches read hairer.user.
		hairer.fillUser();

		if (hairer.user.getGid() != 9) {
			// 提交后台
			ApiResult result = AimeiApi.getInstance().setUserInfo(
				UserSession.getInstance().getLoginUser().getUid(), null,
				hairer.profile.getProvinceId(), hairer.profile.getCityId(),
				hairer.mobileEdit.getText().toString(),
				hairer.salonEdit.getText().toString(),
				hairer.addrEdit.getText().toString(), "", "", null);
			UiMessageHandler.dismissLoading();
			if (ResponseChecker.isSuccess(result)) {
				UiMessageHandler.showLoadingText("恭喜,注册成功!");
				AppUtils.startActivityClearTop(hairer, MainActivity.class);
			}
		} else {
			ApiResult result = AimeiApi.getInstance().registerUser(hairer.user);
			if (ResponseChecker.isSuccess(result)) {
				if (!TextUtils.isEmpty(hairer.user.getAvatarPath())) {
					AimeiApi.getInstance().uploadAvatar(hairer.user.getAvatarPath());
				}
				// The loading indicator closes only after the avatar upload, so it spans both
				// requests; the upload's result is not checked.
				UiMessageHandler.dismissLoading();
				UiMessageHandler.showLoadingText("恭喜,注册成功!");
				AppUtils.startActivityClearTop(hairer, MainActivity.class);
			} else {
				UiMessageHandler.dismissLoading();
			}
		}
	}
}
