/*
 * Nudges owner.personImage one small step for each ACTION_MOVE event that a held button receives.
 * The zoom buttons scale by 1.01 or 0.99, the direction buttons move by 1 pixel, and the rotate
 * buttons turn by 1 or -1. Ten move events on btnBig scale by about 1.01^10 ≈ 1.105. Returning
 * false leaves the event unconsumed, so the button still handles it.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.view.MotionEvent;
import android.view.View;

import com.mirodor.aimeishow.R;

class TuneTouchListener implements View.OnTouchListener {
	final HDesign_Position owner;

	TuneTouchListener(HDesign_Position owner) {
		super();
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			switch (v.getId()) {
			case R.id.btnBig:
				owner.personImage.zoomBy(1.01f);
				break;
			case R.id.btnSmall:
				owner.personImage.zoomBy(0.99f);
				break;
			case R.id.btnDir_up:
				owner.personImage.translateBy(0, -1f);
				break;
			case R.id.btnDir_left:
				owner.personImage.translateBy(-1f, 0);
				break;
			case R.id.btnDir_down:
				owner.personImage.translateBy(0, 1f);
				break;
			case R.id.btnDir_right:
				owner.personImage.translateBy(1f, 0);
				break;
			case R.id.btnRot_clock:
				owner.personImage.rotateBy(1f);
				break;
			case R.id.btnRot_reclock:
				owner.personImage.rotateBy(-1f);
				break;
			}
		}
		return false;
	}
}
