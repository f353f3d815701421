/*
 * Posted from WeShowLikeThread so that the adapter refresh runs on the UI thread.
 */
package com.mirodor.aimeishow.views;

class WeShowNotifyRunnable implements Runnable {
	final WeShowLikeThread task;
	
	WeShowNotifyRunnable(WeShowLikeThread task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.home.adapter.notifyDataSetChanged();
	}
}
