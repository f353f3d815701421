/*
 * Fetches a share's detail into the comment screen's share object off the UI thread, then posts
 * message 4 to that screen's handler only on success; a failure posts nothing.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;

class CommentActionThread extends Thread {
	final ShowComment comment;
    
    CommentActionThread(ShowComment comment) {
    	this.comment = comment;
    }
    
    @Override
	public void run() {
    	ApiResult result = AimeiApi.getInstance().getShareDetail(comment.shareId, comment.share);
    	if (ResponseChecker.isSuccess(result)) {
    		comment.handler.sendEmptyMessage(4);
    	}
    }
}
