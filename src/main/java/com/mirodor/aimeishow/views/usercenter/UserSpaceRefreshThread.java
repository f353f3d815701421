/*
 * Runs the user space's follow-toggle request off the UI thread.
 */
package com.mirodor.aimeishow.views.usercenter;

/**
 * 执行关注切换请求的线程
 */
class UserSpaceRefreshThread extends Thread {
	final UserSpace space;

	UserSpaceRefreshThread(UserSpace this_) {
		space = this_;
	}

	@Override
	public void run() {
		space.toggleFocusRequest();
	}
}
