/*
 * Applies the result of a follow or unfollow request to the item at index in the SearchAround
 * list. On success it sets the item's followed flag to follow, shows a message and refreshes the
 * adapter; on failure it sets the flag to the opposite value.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class SearchAroundFollowTask implements Runnable
{
	final SearchAround around;
	private final boolean follow;
	private final int index;
	private final ApiResult result;
	
	SearchAroundFollowTask(SearchAround around, ApiResult result, int index, boolean follow)
	{
		this.around = around;
		this.result = result;
		this.index = index;
		this.follow = follow;
	}
	
	@Override
	public void run() 
	{
		if (ResponseChecker.isSuccess(result)) {
			((ShopDetail)around.items.get(index)).setFollowed(follow);
			UiMessageHandler.showLoadingText(follow ? "关注成功!" : "取消关注成功!");
			around.adapter.notifyDataSetChanged();
		} else {
			// request failed: restore the previous state
			((ShopDetail)around.items.get(index)).setFollowed(!follow);
		}
	}
}
