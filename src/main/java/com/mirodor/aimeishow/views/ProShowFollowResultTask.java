/*
 * Applies the result of a follow or unfollow request to the item at index in the show's hairList.
 * On success it stores newState as the item's score, shows a message and refreshes the list
 * adapter; on failure it puts oldState back.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.model.SalonInfo;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class ProShowFollowResultTask implements Runnable
{
	final ProShow show;
	private final int index, newState, oldState;
	private final ApiResult result;
	
	ProShowFollowResultTask(ProShow show, ApiResult result, int index, int newState, int oldState)
	{
		this.show = show;
		this.result = result;
		this.index = index;
		this.newState = newState;
		this.oldState = oldState;
	}
	
	@Override
	public void run() {
		if (ResponseChecker.isSuccess(result)) {
			((SalonInfo)show.hairList.get(index)).setScore(newState);
			// A nonzero newState counts as followed and picks the first message; zero picks the
			// unfollow message.
			UiMessageHandler.showLoadingText(AppUtils.isNonZero(newState) ? "关注成功!" : "取消关注成功!");
			show.listAdapter.notifyDataSetChanged();
		} else {
			// request failed: restore the previous state
			((SalonInfo)show.hairList.get(index)).setScore(oldState);
		}
	}
}
