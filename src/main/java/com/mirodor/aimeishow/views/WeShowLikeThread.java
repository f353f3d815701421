/*
 * Likes one show off the UI thread. On success it bumps the show's collect count and puts the
 * logged-in user at the head of its collectors. It then posts a runnable that refreshes the
 * adapter on the UI thread.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.model.Category;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class WeShowLikeThread extends Thread {
	final WeShowHome home;
	private final Plan item;
	private final int position;
	
	WeShowLikeThread(WeShowHome home, Plan item, int position) {
		this.home = home;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().setShareFav(item.getShareId(), true);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			UiMessageHandler.showLoadingText("赞成功!");
			// The model is found by position in home.shows, not by item, so position must still
			// match the same show when the reply arrives.
			Plan plan = home.shows.get(position);
			plan.setCollectCount(plan.getCollectCount()+1);
			Category category = new Category();
			category.setUid(UserSession.getInstance().getLoginUser().getUid());
			category.setNickName(UserSession.getInstance().getLoginUser().getNickName());
			plan.getCollectors().add(0, category);
			home.listView.post(new WeShowNotifyRunnable(this));
		}
	}
}
