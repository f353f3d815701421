/*
 * Loads the list of article channels on a background thread into a fresh pendingChannels list. It
 * then dismisses the loading indicator and, on success, sends message 1 so that the handler adds
 * the channels to the tabs.
 */
package com.mirodor.aimeishow.views.beautyNews;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;

class DiyFindLoadThread extends Thread
{
	final DiyFindHome home;
	
	DiyFindLoadThread(DiyFindHome home)
	{
		super();
		this.home = home;
	}
	
	@Override
	public void run() {
		home.pendingChannels = new ArrayList();
		final ApiResult result = AimeiApi.getInstance().getDiyClasses(home.pendingChannels);
		UiMessageHandler.dismissLoading();
		// On failure no message is sent, so no tabs appear and pendingChannels stays set.
		if (ResponseChecker.isSuccess(result)) {
			home.handler.sendEmptyMessage(1);
		}
	}
}
