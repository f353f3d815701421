package com.mirodor.aimeishow.widget;

public interface OnBoundsChangedListener {
	void onBoundsChanged(int l, int t, int r, int b);
}
