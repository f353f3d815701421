/*
 * Requests page number page of the list for tabIndex into a new newShows list, closes the loading
 * indicator, then posts 1 or 2 to WeShowHandler.
 */
package com.mirodor.aimeishow.views;

import java.util.ArrayList;

import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class WeShowLoadThread extends Thread {
	final WeShowHome home;
	
	WeShowLoadThread(WeShowHome home) {
		this.home = home;
	}
	
	@Override
	public void run() {
		// A fresh buffer each run; the handler sets it back to null once handled.
		home.newShows = new ArrayList<Plan>();
		ApiResult result = AimeiApi.getInstance().getEveryoneList(
				home.page, home.newShows, home.tabIndex);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result))
			home.handler.sendEmptyMessage(1);
		else
			home.handler.sendEmptyMessage(2);
	}
}
