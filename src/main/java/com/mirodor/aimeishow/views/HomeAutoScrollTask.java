/*
 * On each timer tick, posts message 2 to the home pager handler unless home is paused.
 */
package com.mirodor.aimeishow.views;

import java.util.TimerTask;

class HomeAutoScrollTask extends TimerTask {
	final Home home;
	
	HomeAutoScrollTask(Home home) {
		this.home = home;
	}
	
	@Override
	public void run() {
		if (!home.paused)
			home.pagerHandler.sendEmptyMessage(2);
	}
}
