/*
 * Loads the next page of comments for commentMe.hairerId into the shared pending list off the main
 * thread, then posts MSG_LOADED or MSG_LOAD_FAILED to the screen's handler.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoadCommentsThread extends Thread {

	final CommentMe commentMe;
	
	LoadCommentsThread(CommentMe commentMe) {
		this.commentMe = commentMe;
	}
	
	@Override
	public void run() {
		commentMe.pending.clear();
		ApiResult result = AimeiApi.getInstance().getHomeComments(
				commentMe.pending, commentMe.hairerId, commentMe.page);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.check(result)) {
			commentMe.handler.sendEmptyMessage(CommentMe.MSG_LOADED);
			// The page counter advances only after a successful load, so a failed request is
			// retried with the same page number next time.
			commentMe.page++;
		} else {
			commentMe.handler.sendEmptyMessage(CommentMe.MSG_LOAD_FAILED);
		}
	}

}
