/*
 * Loads the logged-in user's reservations for the manager's selected date into a fresh local list
 * on a background thread. On success it hands that list to ReserveHandler as a listMessageCode
 * message, so the adapter's data is touched only on the handler's thread. On failure nothing is
 * posted and the list stays empty after loadReserves cleared it.
 */
package com.mirodor.aimeishow.views.reserve;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

class LoadReservesThread extends Thread {

	final ReserveManager manager;

	LoadReservesThread(ReserveManager mngr) {
		manager = mngr;
	}

	@Override
	public void run() {
		List loaded = new ArrayList();
		ApiResult result = AimeiApi.getInstance().getReserveList(
				loaded,
				UserSession.getInstance().getLoginUser().getUid(),
				manager.selectedDate.getTimeInMillis() / 1000);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			manager.handler.obtainMessage(ReserveManager.listMessageCode, loaded).sendToTarget();
		}
	}
}
