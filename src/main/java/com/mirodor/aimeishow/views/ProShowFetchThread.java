/*
 * Fetches one page of shares from getSpecialtyList on a background thread, using the show's page,
 * sortType and sameCityOnly. It then dismisses the loading indicator and posts message 1 on
 * success or 2 on failure to the show's handler.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;

class ProShowFetchThread extends Thread
{
	final ProShow show;
	
	ProShowFetchThread(ProShow show)
	{
		super();
		this.show = show;
	}
	
	@Override
	public void run() {
		// Replaced on each run, so pendingShares holds only the latest request's list.
		show.pendingShares = new ArrayList<>();
		ApiResult result = AimeiApi.getInstance().getSpecialtyList(
			show.page,
			show.sortType,
			show.pendingShares,
			show.sameCityOnly
		);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			show.handler.sendEmptyMessage(1);
		} else {
			show.handler.sendEmptyMessage(2);
		}
	}
}
