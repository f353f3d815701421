/*
 * Whenever the consumption-type group changes, whichever button is checked, the owner's price
 * selection is reset through resetPrices.
 */
package com.mirodor.aimeishow.views;

import android.widget.RadioGroup;

/**
 * 切换消费方式
 * 
 */
class PriceGroupListener implements RadioGroup.OnCheckedChangeListener {
	final SearchPrice owner;

	PriceGroupListener(SearchPrice owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.resetPrices();
	}
}
