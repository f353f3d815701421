/*
 * Sends the text typed in the feedback box to the server on a background thread; on a successful
 * response it shows a thank-you text and closes the screen, and on failure it does nothing.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class FeedbackSubmitThread extends Thread {

	final Feedback feedback;
	
	FeedbackSubmitThread(Feedback feedback) {
		this.feedback = feedback;
	}
	
	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().setSoftComment(
				feedback.contentEdit.getText().toString());
		if (ResponseChecker.check(result)) {
			UiMessageHandler.showLoadingText("谢谢您的支持!");
			feedback.finish();
		}
	}
}
