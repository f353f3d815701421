/*
 * Sends the Reserve form on a background thread: hairer id, the calendar in seconds, the project
 * index, and the remark, nickname and mobile text. It always dismisses the loading indicator. Only
 * on success does it show a confirmation and close the form; on failure the form stays open for
 * another try.
 */
package com.mirodor.aimeishow.views.reserve;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class SubmitReserveThread extends Thread {

	final Reserve reserve;

	SubmitReserveThread(Reserve reserve) {
		this.reserve = reserve;
	}

	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().setReserve(reserve.hairerId,
				reserve.calendar.getTimeInMillis() / 1000, reserve.projectIndex,
				reserve.remarkInput.getText().toString(),
				reserve.nicknameInput.getText().toString(),
				reserve.mobileInput.getText().toString());
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			UiMessageHandler.showLoadingText("请求发送成功!");
			reserve.finish();
		}
	}
}
