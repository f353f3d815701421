/*
 * Switches the splice screen's lower panel. Checking radBg shows the background list, and any
 * other checked id, including -1 when the group is cleared, shows the mode group.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.widget.RadioGroup;

import com.mirodor.aimeishow.R;

class SpliceBgListener implements RadioGroup.OnCheckedChangeListener {
	final HDesign_FreeSplice owner;

	SpliceBgListener(HDesign_FreeSplice owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radBg:
			HDesign_FreeSplice.switchPanel(owner, owner.backgroundList);
			break;
		default:
			HDesign_FreeSplice.switchPanel(owner, owner.modeGroup);
			break;
		}
	}
}
