/*
 * Runs one search request for SearchAround on a background thread, using the view's keyword, page,
 * searchType and stored coordinates. It then dismisses the loading indicator and sends its own
 * results list to the handler as message 1 on success or 2 on failure. Because each thread owns
 * its own list, the handler can drop answers from loads that have since been replaced.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

class SearchAroundLoadThread extends Thread
{
	final SearchAround around;
	final List results = new ArrayList<>();
	
	SearchAroundLoadThread(SearchAround around)
	{
		super();
		this.around = around;
		// the latest load's list: the handler shows only the answer of the latest load
		around.searchResults = results;
	}
	
	@Override
	public void run() 
	{
		// A guest user is sent with uid 0.
		final long uid = UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getLoginUser().getUid() : 0;
		ApiResult result = AimeiApi.getInstance().searchUsers(
			around.keyword,
			around.page,
			around.searchType,
			1,
			uid,
			results,
			around.locationStore.longitude,
			around.locationStore.latitude
		);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			// The list itself goes out as msg.obj, so the handler can tell whether this thread is
			// still the latest load.
			around.handler.obtainMessage(1, results).sendToTarget();
		} else {
			around.handler.obtainMessage(2, results).sendToTarget();
		}
	}
}
