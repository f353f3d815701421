/*
 * Passes true to owner.setSeqMode when radSeq is checked and false when radFree is. Any other id,
 * including -1 when the group is cleared, leaves the mode as it is.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.widget.RadioGroup;

import com.mirodor.aimeishow.R;

class SpliceModeListener implements RadioGroup.OnCheckedChangeListener {
	final HDesign_FreeSplice owner;

	SpliceModeListener(HDesign_FreeSplice owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radSeq:
			owner.setSeqMode(true);
			break;
		case R.id.radFree:
			owner.setSeqMode(false);
			break;
		}
	}
}
