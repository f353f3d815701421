package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;

class SearchAroundLoadThread extends Thread
{
	final SearchAround around;
	
	SearchAroundLoadThread(SearchAround around)
	{
		super();
		this.around = around;
	}
	
	@Override
	public void run() 
	{
		final long uid = UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getLoginUser().getTimestamp() : 0;
		around.searchResults = new ArrayList<>();
		ApiResult result = AimeiApi.getInstance().searchUsers(
			around.keyword,
			around.page,
			around.searchType,
			1,
			uid,
			around.searchResults,
			around.locationStore.longitude,
			around.locationStore.latitude
		);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			around.handler.sendEmptyMessage(1);
		} else {
			around.handler.sendEmptyMessage(2);
		}
	}
}
