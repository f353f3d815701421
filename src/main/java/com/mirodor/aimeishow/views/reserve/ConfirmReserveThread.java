/*
 * Sends the hairer's yes or no answer for the Order held by a ReserveDetail screen, on a
 * background thread. Yes sends status 3 and no sends status 1; on success the same value is
 * written into the shared Order, the screen returns RESULT_OK and finishes, so ReserveManager only
 * needs to redraw its list.
 */
package com.mirodor.aimeishow.views.reserve;

import android.app.Activity;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class ConfirmReserveThread extends Thread {

	private final boolean isYes;
	final ReserveDetail rd;

	ConfirmReserveThread(ReserveDetail rd, boolean isYes) {
		this.rd = rd;
		this.isYes = isYes;
	}

	@Override
	public void run() {

		int status;
		if (isYes) {
			status = 3;
		} else {
			status = 1;
		}
		// The order is identified to the server by its create time, and the last argument is a
		// fixed "." string.
		ApiResult result = AimeiApi.getInstance().setReserveStatus(
				rd.reserve.getCreateTime(), status, ".");
		// The indicator from sendConfirmation is dismissed on every outcome. A failed call leaves
		// the screen open and the local Order unchanged.
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			UiMessageHandler.showLoadingText(isYes ? "已确定预约" : "已取消预约");
			rd.reserve.setStatus(isYes ? 3 : 1);
			rd.setResult(Activity.RESULT_OK);
			rd.finish();
		}
	}
}
