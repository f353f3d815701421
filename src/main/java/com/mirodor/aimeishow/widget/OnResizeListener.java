package com.mirodor.aimeishow.widget;

public interface OnResizeListener {
	void onResize(int w, int h, int oldw, int oldh);
}
