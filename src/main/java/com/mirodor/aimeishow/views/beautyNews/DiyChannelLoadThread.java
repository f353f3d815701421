/*
 * Loads one page of articles for a DiyChannelPage on a background thread into a fresh fetched
 * list. It then dismisses the loading indicator and sends message 2, carrying the page, to the
 * home handler, which merges the results into the list.
 */
package com.mirodor.aimeishow.views.beautyNews;

import android.os.Message;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;

class DiyChannelLoadThread extends Thread
{
	final DiyChannelPage page;
	
	DiyChannelLoadThread(DiyChannelPage page)
	{
		super();
		this.page = page;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// page.fetched is replaced before each request, and the handler reads it and then sets it
		// to null.
		page.fetched = new ArrayList();
		final ApiResult result = AimeiApi.getInstance().getDiyArticles(page.fetched, page.channelId, page.page);
		UiMessageHandler.dismissLoading();
		// The page goes out as msg.obj so the single home handler knows which channel's lists to
		// update.
		final Message msg = page.home.handler.obtainMessage(2, page);
		if (ResponseChecker.isSuccess(result)) {
			page.home.handler.sendMessage(msg);
		} else {
			page.home.handler.sendMessage(msg);
		}
	}
}
