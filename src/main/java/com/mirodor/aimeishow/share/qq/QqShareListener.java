/*
 * Listener for a share result. On completion it shows a success text, and on cancel a cancelled
 * text, both through UiMessageHandler.showLoadingText.
 */
package com.mirodor.aimeishow.share.qq;

import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.tencent.tauth.IUiListener;

class QqShareListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
		UiMessageHandler.showLoadingText("分享成功！");
	}

	@Override
	public void onCancel() {
		UiMessageHandler.showLoadingText("分享已取消！");
	}
}
