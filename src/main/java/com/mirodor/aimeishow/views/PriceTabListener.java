/*
 * Toggles between the price-search and find-goods tab rows when the top bar's left or right button
 * is checked, leaving exactly one row visible.
 */
package com.mirodor.aimeishow.views;

import android.view.View;
import android.widget.RadioGroup;

import com.mirodor.aimeishow.R;

class PriceTabListener implements RadioGroup.OnCheckedChangeListener {
	final SearchPrice owner;

	PriceTabListener(SearchPrice owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 价格查找和购买
		switch (checkedId) {
		case R.id.topbar_btn_left:
			owner.priceTabs.setVisibility(View.VISIBLE);
			owner.findGoodTabs.setVisibility(View.GONE);
			break;
		case R.id.topbar_btn_right:
			owner.findGoodTabs.setVisibility(View.VISIBLE);
			owner.priceTabs.setVisibility(View.GONE);
			break;
		}
	}
}
