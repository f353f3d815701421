/*
 * Applies home data and drives the ad pager on the handler's thread. Message 1 copies the ads into
 * the pager's list and labels four keyword radios; message 2 moves the pager one page forward,
 * wrapping to the first.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 
 * 首页消息处理类
 * 
 */
class HomeHandler extends Handler {
	final Home owner;

	HomeHandler(Home owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (message.what == 1) {
				owner.ads.clear();
				owner.ads.addAll(owner.homeData.ads);
				owner.pagerAdapter.notifyDataSetChanged();
				List<String> tempLabels = owner.homeData.keywords;
				// With fewer than four keywords the radios keep their old text, though the ads
				// have already been refreshed.
				if (tempLabels.size() < 4) {
					return;
				}
				owner.mark0Radio.setText(tempLabels.get(0));
				owner.mark1Radio.setText(tempLabels.get(1));
				owner.mark2Radio.setText(tempLabels.get(2));
				owner.mark3Radio.setText(tempLabels.get(3));
			}
			break;
		case 2:
			int total = owner.pagerAdapter.getCount();
			int index = owner.pager.getCurrentItem();
			// For example, with 5 pages it goes from index 4 to 0, and from index 2 to 3.
			if (index == total - 1) {
				index = 0;
				owner.pager.setCurrentItem(index);
			} else {
				owner.pager.setCurrentItem(index + 1);
			}
			break;
		}
	}
}
