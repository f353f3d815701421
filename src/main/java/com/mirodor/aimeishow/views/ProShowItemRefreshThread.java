/*
 * Reads the shop id of the item at index in the show's hairList and passes both to toggleFollow,
 * so that call runs on this thread rather than the one that starts it.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.model.SalonInfo;

class ProShowItemRefreshThread extends Thread
{
	final ProShow show;
	private final int index;
	
	ProShowItemRefreshThread(ProShow show, int index)
	{
		super();
		this.show = show;
		this.index = index;
	}
	
	@Override
	public void run() {
		show.toggleFollow(index, ((SalonInfo)show.hairList.get(index)).getShopId());
	}
}
