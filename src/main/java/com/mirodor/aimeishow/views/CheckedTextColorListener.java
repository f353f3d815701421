/*
 * Switches a compound button's text color on every state change, using searchhair_che when checked
 * and searchhair_nol when unchecked. Both colors are read from the owning screen's resources each
 * time.
 */
package com.mirodor.aimeishow.views;

import android.widget.CompoundButton;

import com.mirodor.aimeishow.R;

class CheckedTextColorListener implements CompoundButton.OnCheckedChangeListener {
	final SearchHair_HotMark_1 owner;

	CheckedTextColorListener(SearchHair_HotMark_1 owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setTextColor(owner.getResources().getColor(
					R.color.searchhair_che));
		} else {
			buttonView.setTextColor(owner.getResources().getColor(
					R.color.searchhair_nol));
		}
	}
}
