/*
 * Run on the UI thread through post, marks a like button as selected and shows the new collect
 * count.
 */
package com.mirodor.aimeishow.views;

import android.widget.Button;

class HomeXxfLikeRunnable implements Runnable {
	final HomeXxfLikeThread task;
	private final Button button;
	private final int count;
	
	HomeXxfLikeRunnable(HomeXxfLikeThread task, Button button, int count) {
		this.task = task;
		this.button = button;
		this.count = count;
	}
	
	@Override
	public void run() {
		button.setSelected(true);
		button.setText(String.valueOf(count));
	}
}
