/*
 * Sends the typed comment off the UI thread, as a reply when the screen is in reply mode. On
 * success it builds a local ChatMessage for the screen to show, then posts message 3; a failure
 * posts nothing.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.model.ChatMessage;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class CommentSendThread extends Thread {
	final ShowComment comment;
	
	CommentSendThread(ShowComment comment) {
		this.comment = comment;
	}
	
	@Override
	public void run() {
        // Zero marks a top-level comment. In reply mode it takes the sequence of the comment at
        // replyPosition, and the later nonzero test reuses it to decide whether a parent is
        // attached.
        long replySequence = 0;
        if (comment.replying)
        	replySequence = comment.comments.get(comment.replyPosition).getSequence();
		ApiResult result = AimeiApi.getInstance().setShareComment(
				UserSession.getInstance().getLoginUser().getUid(), comment.share.getShareId(), 
				comment.commentInput.getText().toString(), replySequence);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			// The message is built from session data and the input text, not read back from the
			// server, so it holds only nickname, kind, text and an optional parent nickname.
			comment.currentComment = new ChatMessage();
			ShopDetail me = UserSession.getInstance().getLoginUser();
			comment.currentComment.setNickName(me.getNickName());
			comment.currentComment.setKind(me.getGid());
			comment.currentComment.setText(comment.commentInput.getText().toString());
			if (replySequence != 0) {
				ChatMessage parent = new ChatMessage();
				parent.setNickName(comment.comments.get(comment.replyPosition).getNickName());
				comment.currentComment.setParent(parent);
			}
			UiMessageHandler.showLoadingText("发送成功!");
			comment.handler.sendEmptyMessage(3);
		}
	}
}
