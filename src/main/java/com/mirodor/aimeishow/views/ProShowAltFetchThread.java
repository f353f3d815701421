/*
 * Fetches one page of users from getZhuanyeUsers on a background thread, using the show's
 * pageIndex, sortType and sameCityOnly. It then dismisses the loading indicator and posts message
 * 3 to the show's handler on success or 4 on failure.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;

class ProShowAltFetchThread extends Thread
{
	final ProShow show;
	
	ProShowAltFetchThread(ProShow show)
	{
		super();
		this.show = show;
	}
	
	@Override
	public void run() {
		// A fresh list is stored on the show before the call, so the handler reads this request's
		// results from pendingItems.
		show.pendingItems = new ArrayList<>();
		ApiResult result = AimeiApi.getInstance().getZhuanyeUsers(
				show.pageIndex,
				show.sortType,
				show.pendingItems,
				show.sameCityOnly
			);
			UiMessageHandler.dismissLoading();
			if (ResponseChecker.isSuccess(result)) {
				show.handler.sendEmptyMessage(3);
			} else {
				show.handler.sendEmptyMessage(4);
			}
	}
}
