/*
 * Saves the edited profile fields of the change-info screen for the logged-in user on a background
 * thread; on success it uploads the avatar at info.imagePath, shows a confirmation and closes the
 * screen.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class SaveInfoThread extends Thread {

	final ChangeInfo info;
	
	SaveInfoThread(ChangeInfo info) {
		this.info = info;
	}
	
	@Override
	public void run() {
		// Province and city ids come from userInfo, which the city picker sets, not from text
		// fields; the eighth argument is always an empty string.
		ApiResult result = AimeiApi.getInstance().setUserInfo(
				UserSession.getInstance().getLoginUser().getUid(),
				info.nickName.getText().toString(), info.userInfo.getProvinceId(), info.userInfo.getCityId(), info.mobile.getText()
						.toString(), info.salon.getText().toString(),
				info.addr.getText().toString(),
				"", info.desc.getText().toString(), info.hairOptions);
		if (ResponseChecker.check(result)) {
			if (info.imagePath != "") {
				AimeiApi.getInstance().uploadAvatar(info.imagePath);
			}
			UiMessageHandler.dismissLoading();
			UiMessageHandler.showLoadingText("修改成功!");
			info.finish();
		} else {
			UiMessageHandler.dismissLoading();
		}
	}

}
