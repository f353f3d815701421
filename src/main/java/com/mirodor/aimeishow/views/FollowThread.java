/*
 * Background thread that calls the owner's follow method for the shop at one list index, passing
 * that shop's uid, so the call runs off the UI thread.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.model.ShopDetail;

class FollowThread extends Thread {
	final SearchPrice_Rst owner;
	private final int index;

	FollowThread(SearchPrice_Rst rst, int index) {
		super();
		this.owner = rst;
		this.index = index;
	}

	@Override
	public void run() {
		// 关注或取消关注
		owner.follow(index, ((ShopDetail) owner.items.get(index)).getUid());
	}
}
