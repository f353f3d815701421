/*
 * Callback that receives a new width and height together with the previous ones.
 */
package com.mirodor.aimeishow.widget;

public interface OnBoundsChangedListener {
	void onBoundsChanged(int w, int h, int oldw, int oldh);
}
