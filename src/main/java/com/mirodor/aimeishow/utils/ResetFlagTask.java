package com.mirodor.aimeishow.utils;

import java.util.TimerTask;

/** ends the "press back again to exit" window */
class ResetFlagTask extends TimerTask {

	@Override
	public void run() {
		AppUtils.backPressedOnce = false;
	}
}
