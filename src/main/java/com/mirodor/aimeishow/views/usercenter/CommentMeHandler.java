/*
 * Applies comment-screen events on the handler's thread: a finished load appends the pending
 * comments and refreshes the list, a failed load only stops the refresh indicator, and a posted
 * comment is inserted at the top locally.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.model.CommentItem;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.data.UserSession;

class CommentMeHandler extends Handler {

	final CommentMe commentMe;
	
	CommentMeHandler(CommentMe commentMe) {
		this.commentMe = commentMe;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case CommentMe.MSG_LOADED:
			commentMe.comments.addAll(commentMe.pending);
			// fall through to refresh the list
		case CommentMe.MSG_LOAD_FAILED:
			commentMe.adapter.notifyDataSetChanged();
			commentMe.listView.onRefreshComplete();
			break;

		case CommentMe.MSG_POSTED:
			ShopDetail user = UserSession.getInstance().getLoginUser();
			// The new entry is built from the logged-in user and the text still in the box, so the
			// field may only be cleared after this line.
			CommentItem item = new CommentItem(user.getUid(), user.getNickName(), "刚刚", commentMe.contentEdit.getText().toString());
			commentMe.comments.add(0, item);
			commentMe.adapter.notifyDataSetChanged();
			commentMe.contentEdit.setText("");
			break;

		}

	}

}
