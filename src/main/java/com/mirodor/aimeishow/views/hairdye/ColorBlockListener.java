/*
 * Handles a tap on one colour swatch: it moves the hook marker to the tapped swatch's left edge,
 * looks up the swatch's colour by its index tag, and applies that colour through the owning
 * editor.
 */
package com.mirodor.aimeishow.views.hairdye;

import android.view.View;
import android.widget.RelativeLayout;

import com.mirodor.aimeishow.utils.DataLoader;

// 颜色块的onClick
class ColorBlockListener implements View.OnClickListener {
	final HairDye_Main owner;

	ColorBlockListener(HairDye_Main owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.hookView.getLayoutParams();
		lp.setMargins(v.getLeft(), 0, 0, 0);
		owner.hookView.setLayoutParams(lp);

		int modelColor = DataLoader.colorBlocks[(Integer) v.getTag()];

		owner.applyColorModel(modelColor);
	}
}
