/*
 * Runs MainActivity.guassSmooth on filter.currentBitmap with the screen's radius and scale off the
 * UI thread, then posts 1 to the filter handler.
 */
package com.mirodor.aimeishow.views;

class PictureFilterThread extends Thread {
	final PictureFilter filter;
	
	PictureFilterThread(PictureFilter filter) {
		this.filter = filter;
	}
	
	@Override
	public void run() {
		MainActivity.guassSmooth(filter.currentBitmap, filter.radius, filter.scale);
		filter.handler.sendEmptyMessage(1);
	}
}
