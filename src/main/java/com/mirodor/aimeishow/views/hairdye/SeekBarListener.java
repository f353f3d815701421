/*
 * One listener serves all four editor bars, told apart by view id. It fires for programmatic
 * setProgress calls as well as for drags, because fromUser is not checked.
 */
package com.mirodor.aimeishow.views.hairdye;

import android.widget.SeekBar;

import com.mirodor.aimeishow.R;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final HairDye_Main owner;

	SeekBarListener(HairDye_Main owner_) {
		owner = owner_;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.sbAlpha:
			owner.dyeView.setDyedLayerAlpha(progress);
			break;
		case R.id.sbSaturation:
			// The saturation is read back from the owner's bar, divided by 100 and then multiplied
			// by 100, so the canvas receives the progress value itself.
			float saturation = owner.saturationBar.getProgress() / 100.0f;
			owner.dyeView.setSaturation(saturation * 100);
			break;
		case R.id.sbYuHua:
			owner.dyeView.setYuHua(progress);
			break;
		case R.id.sbPaintWidth:
			owner.applyPaintWidth(progress);
			break;
		}
	}
}
