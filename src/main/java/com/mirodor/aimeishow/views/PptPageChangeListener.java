package com.mirodor.aimeishow.views;

import android.support.v4.view.bo;

class PptPageChangeListener extends bo {
	final ShowPPT ppt;
	
	PptPageChangeListener(ShowPPT ppt) {
		this.ppt = ppt;
	}
	
	@Override
	public void a(int position) {
		ppt.showPage(position);
	}
}
