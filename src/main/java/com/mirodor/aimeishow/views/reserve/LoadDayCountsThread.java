/*
 * Fetches the logged-in user's per-day reservation counts on a background thread and writes them
 * into the manager's shared dayCounts map. The map is cleared first so earlier marks do not
 * linger. On success a countMessageCode message tells ReserveHandler to mark the calendar from
 * that map.
 */
package com.mirodor.aimeishow.views.reserve;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoadDayCountsThread extends Thread {

	final ReserveManager manager;

	LoadDayCountsThread(ReserveManager mng) {
		manager = mng;
	}

	@Override
	public void run() {
		manager.dayCounts.clear();
		ApiResult result = AimeiApi.getInstance().getReserveMonth(
				manager.dayCounts,
				UserSession.getInstance().getLoginUser().getUid(),
				manager.selectedDate.getTimeInMillis() / 1000);
		System.out.println("----cnts:" + manager.dayCounts);
		System.out.println("----cal:" + manager.selectedDate);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			manager.handler.sendEmptyMessage(ReserveManager.countMessageCode);
		}
	}
}
