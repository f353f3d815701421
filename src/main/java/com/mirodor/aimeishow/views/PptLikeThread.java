/*
 * Likes the share on the slideshow's current page off the UI thread. On success it shows a notice
 * and increments that share's collect count.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class PptLikeThread extends Thread {
	final ShowPPT ppt;
	
	PptLikeThread(ShowPPT ppt) {
		this.ppt = ppt;
	}
	
	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().setShareFav(
				ppt.shares.get(ppt.viewPager.getCurrentItem()).getShareId(), true);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			UiMessageHandler.showLoadingText("赞成功!");
			// getCurrentItem is called again after the request, and the model is updated in place
			// with no view refresh here.
			Plan item = ppt.shares.get(ppt.viewPager.getCurrentItem());
			item.setCollectCount(item.getCollectCount()+1);
		}
	}
}
