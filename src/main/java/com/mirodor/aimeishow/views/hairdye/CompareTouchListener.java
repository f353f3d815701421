/*
 * While the compare button is held down, the dye view shows only the source image, and it shows
 * the composite again on release. Returning false lets the view go on with its own touch handling.
 */
package com.mirodor.aimeishow.views.hairdye;

import android.view.MotionEvent;
import android.view.View;

// 按住对比原图
class CompareTouchListener implements View.OnTouchListener {
	final HairDye_Main owner;

	CompareTouchListener(HairDye_Main owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case (MotionEvent.ACTION_DOWN):
			owner.dyeView.setShowComposite(false);
			break;
		case (MotionEvent.ACTION_UP):
			owner.dyeView.setShowComposite(true);
			break;
		}
		return false;
	}
}
