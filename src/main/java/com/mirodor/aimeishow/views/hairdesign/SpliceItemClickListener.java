/*
 * Loads the full background image of the tapped thumbnail from assets and sets it on
 * owner.background. Position indexes owner.backgrounds, the list SpliceThumbAdapter shows, so the
 * two must stay in step.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.view.View;
import android.widget.AdapterView;

import com.mirodor.aimeishow.utils.AppUtils;

class SpliceItemClickListener implements AdapterView.OnItemClickListener {
	final HDesign_FreeSplice owner;

	SpliceItemClickListener(HDesign_FreeSplice owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String path = owner.backgrounds.get(position).getImagePath();
		owner.background.setImageBitmap(AppUtils.loadAssetBitmap(path));
	}
}
