/*
 * Fetches the latest version info into settings.versionInfo and, on success, sends message 1 so
 * the handler shows the result dialog.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;

/**
 * 检查版本线程
 */
class VersionCheckThread extends Thread {
	final Settings settings;

	VersionCheckThread(Settings this_) {
		settings = this_;
	}

	@Override
	public void run() {
		// The thread was built with no Runnable target, so Thread.run does nothing here.
		super.run();
		if (ResponseChecker.isSuccess(AimeiApi.getInstance().getSoftVersion(
			settings.versionInfo))) {
			settings.uiHandler.sendEmptyMessage(1);
		}
	}
}
