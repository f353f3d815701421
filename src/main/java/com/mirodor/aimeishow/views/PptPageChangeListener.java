/*
 * Forwards each page selection of the slideshow pager to ShowPPT.showPage with the new index.
 */
package com.mirodor.aimeishow.views;

import android.support.v4.view.ViewPager;

class PptPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ShowPPT ppt;
	
	PptPageChangeListener(ShowPPT ppt) {
		this.ppt = ppt;
	}
	
	@Override
	public void onPageSelected(int position) {
		ppt.showPage(position);
	}
}
