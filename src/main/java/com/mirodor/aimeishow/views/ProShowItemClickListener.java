/*
 * Opens the slideshow screen when an item's image is tapped, passing the whole share list and the
 * tapped position. Clicks on any other view do nothing.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.view.View;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;

class ProShowItemClickListener implements ItemClickCallback {
	final ProShow show;
	
	ProShowItemClickListener(ProShow show) {
		this.show = show;
	}
	
	@Override
	public void onItemClick(View v, int position) {
		switch (v.getId()) {
		case R.id.img:
			Intent i = new Intent(show, ShowPPT.class);
			ShowPPT.putImageList(i, show.shareList, position);
			show.startActivity(i);
			break;
		}
	}
}
