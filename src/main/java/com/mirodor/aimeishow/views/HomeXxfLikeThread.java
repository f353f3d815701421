/*
 * Sends a like for one post off the UI thread. On success it shows a notice, bumps that post's
 * collect count in postList, and posts a runnable that updates the button on the UI thread.
 */
package com.mirodor.aimeishow.views;

import android.widget.Button;

import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class HomeXxfLikeThread extends Thread {
	final Home_xxf home;
	private final Plan item;
	private final int position;
	private final Button button;
	
	HomeXxfLikeThread(Home_xxf home, Plan item, int position, Button button) {
		this.home = home;
		this.item = item;
		this.position = position;
		this.button = button;
	}
	
	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().setShareFav(item.getShareId(), true);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			UiMessageHandler.showLoadingText("喜欢成功!");
			// The count is read by position in postList, not from item, so position must still
			// index the same post when the reply arrives.
			int count = home.postList.get(position).getCollectCount()+1;
			home.postList.get(position).setCollectCount(count);	
			home.pullList.post(new HomeXxfLikeRunnable(this, button, count));
		}
	}
}
