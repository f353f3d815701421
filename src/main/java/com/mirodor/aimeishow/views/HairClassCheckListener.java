/*
 * Reacts to the class tab group on the hot-mark search screen. Every change first hides all class
 * views, then shows the grid or panel for the chosen tab.
 */
package com.mirodor.aimeishow.views;

import android.widget.RadioGroup;

import com.mirodor.aimeishow.R;

class HairClassCheckListener implements RadioGroup.OnCheckedChangeListener {
	final SearchHair_HotMark_1 owner;

	HairClassCheckListener(SearchHair_HotMark_1 owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.hideClassViews();
		switch (checkedId) {
		case R.id.radbtnhairclass:
			owner.showView(owner.hairClassGrid);
			break;
		case R.id.radbtnhotclass:
			owner.showView(owner.hotClassGrid);
			break;
		// Opening the more-class panel resets all five filter labels to 不限 (no limit).
		case R.id.radbtnmoreclass:
			owner.sexView.setText("不限");
			owner.lengthView.setText("不限");
			owner.curlView.setText("不限");
			owner.faceView.setText("不限");
			owner.styleView.setText("不限");
			owner.showView(owner.moreClassLayout);
			break;

		// Any other id counts as a hot tag: the result list is shown, the keyword is taken from
		// hotTags with the checked id as the index, and results reload.
		default:
			owner.showView(owner.ptrContainer);
			owner.selectedKeyword = owner.hotTags[group.getCheckedRadioButtonId()];
			owner.resetAndLoad();
			break;
		}

	}
}
