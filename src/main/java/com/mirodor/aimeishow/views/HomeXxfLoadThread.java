/*
 * Requests page pageNumber of the list for tabMode into a new pendingItems list, closes the
 * loading indicator, then posts 1 on success or 2 on failure to HomeXxfHandler.
 */
package com.mirodor.aimeishow.views;

import java.util.ArrayList;

import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class HomeXxfLoadThread extends Thread {
	final Home_xxf home;
	
	HomeXxfLoadThread(Home_xxf home) {
		this.home = home;
	}
	
	@Override
	public void run() {
		// A fresh buffer each run; the handler sets it back to null once it has been handled.
		home.pendingItems = new ArrayList<Plan>();
		ApiResult result = AimeiApi.getInstance().getEveryoneList(
				home.pageNumber, home.pendingItems, home.tabMode);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result))
			home.handler.sendEmptyMessage(1);
		else
			home.handler.sendEmptyMessage(2);
	}
}
