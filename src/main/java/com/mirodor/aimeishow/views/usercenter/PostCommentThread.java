/*
 * Posts the text in the comment box as a comment for commentMe.hairerId off the main thread; on
 * success it shows a confirmation and sends MSG_POSTED, whose handler adds the entry locally and
 * clears the box.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class PostCommentThread extends Thread {

	final CommentMe commentMe;
	
	PostCommentThread(CommentMe commentMe) {
		this.commentMe = commentMe;
	}
	
	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().setHomeComment(
				commentMe.hairerId, commentMe.contentEdit.getText()
						.toString());
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.check(result)) {
			UiMessageHandler.showLoadingText("评价成功!");
			commentMe.handler.sendEmptyMessage(CommentMe.MSG_POSTED);
		}
	}

}
