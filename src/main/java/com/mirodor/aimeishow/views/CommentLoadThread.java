/*
 * Loads one comment page off the UI thread, closes the loading indicator, then posts 1 on success
 * or 2 on failure to the comment screen's handler.
 */
package com.mirodor.aimeishow.views;

import java.util.ArrayList;

import com.mirodor.aimeishow.model.ChatMessage;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class CommentLoadThread extends Thread {
	final ShowComment comment;
	
	CommentLoadThread(ShowComment comment) {
		this.comment = comment;
	}
	
	@Override
	public void run() {
		// A fresh list each run, so the handler sees only this page's comments.
		comment.items = new ArrayList<ChatMessage>();
		ApiResult result = AimeiApi.getInstance().getShareComments(
				comment.pageIndex, comment.shareId, comment.items);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			comment.handler.sendEmptyMessage(1);
		} else {
			comment.handler.sendEmptyMessage(2);
		}
	}
}
