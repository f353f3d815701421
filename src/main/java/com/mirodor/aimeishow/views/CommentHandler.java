/*
 * Applies the results of comment-screen work to the ShowComment owner on the handler's thread. It
 * merges a loaded page of comments, ends the pull-to-refresh, records a newly posted comment, or
 * rebinds the share.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class CommentHandler extends Handler {
	final ShowComment owner;

	CommentHandler(ShowComment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Case 1 has no break, so after merging it also runs the case 2 steps that drop items and
		// end the refresh.
		case 1:
			// Page 1 is a fresh load, so the old comments are cleared before the batch is added.
			if (owner.pageIndex == 1) {
				owner.comments.clear();
				owner.commentAdapter.notifyDataSetChanged();
			}
			if (owner.items.size() > 0) {
				owner.pageIndex++;
				owner.comments.addAll(owner.items);
				owner.commentAdapter.notifyDataSetChanged();
			} else {
				UiMessageHandler.showLoadingText("已全部加载!");
			}
		case 2:
			owner.items = null;
			owner.commentList.onRefreshComplete();
			break;
		case 3: {
			// The posted comment goes to the front of the share's list, and the visible count
			// rises by one after the first page reloads.
			if (owner.currentComment != null && owner.share.getComments() != null) {
				owner.share.getComments().add(0, owner.currentComment);
				owner.currentComment = null;
			}
			owner.setReplyMode(false, 0);
			owner.loadFirstPage();
			owner.commentTotal += 1;
			owner.setCommentCount(owner.commentTotal);
		}
			break;
		case 4:
			owner.bindShare();
			break;
		}
	}

}
