/*
 * Handles the four price-level buttons. It slides chargeImage from its last recorded x to the
 * checked button and stores the level on the owner as a string from "0" to "3".
 */
package com.mirodor.aimeishow.views;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.utils.AnimationHelper;

class PriceLevelListener implements RadioGroup.OnCheckedChangeListener {
	final SearchPrice owner;

	PriceLevelListener(SearchPrice owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton) owner.findViewById(checkedId);
		switch (checkedId) {
		case R.id.charge_lv_1:
			// Level 1 animates back to x 0 without reading the button's position.
			AnimationHelper.animateView(owner.chargeImage, owner.chargeImageX, 0, 0, 0);
			owner.chargeImageX = 0;
			owner.level = "0";
			break;
		case R.id.charge_lv_2:
			AnimationHelper.animateView(owner.chargeImage, owner.chargeImageX, rb.getLeft(), 0, 0);
			// chargeImageX is the start point of the next animation, so every branch updates it;
			// here it is set 10 past the button's left edge.
			owner.chargeImageX = rb.getLeft() + 10;
			owner.level = "1";
			break;
		case R.id.charge_lv_3:
			AnimationHelper.animateView(owner.chargeImage, owner.chargeImageX, rb.getLeft(), 0, 0);
			owner.chargeImageX = rb.getLeft() + 10;
			owner.level = "2";
			break;
		case R.id.charge_lv_4:
			AnimationHelper.animateView(owner.chargeImage, owner.chargeImageX, rb.getLeft(), 0, 0);
			owner.chargeImageX = rb.getLeft() + 10;
			owner.level = "3";
			break;
		}
	}
}
