/*
 * Fetches ad and keyword data into home.homeData, passing its current dateline, then posts message
 * 1 to the pager handler only on success.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;

class HomeLoadThread extends Thread {
	final Home home;
	
	HomeLoadThread(Home home) {
		this.home = home;
	}
	
	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().getAdKeywords(
				home.homeData, home.homeData.dateline);
		if (ResponseChecker.isSuccess(result)) {
			home.pagerHandler.sendEmptyMessage(1);
		}
	}
}
