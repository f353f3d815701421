/*
 * Reads the uid of the item at index in the SearchAround list and passes both to toggleFollow, so
 * that call runs on this thread.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.model.ShopDetail;

class SearchAroundItemThread extends Thread
{
	final SearchAround around;
	private final int index;
	
	SearchAroundItemThread(SearchAround around, int index)
	{
		super();
		this.around = around;
		this.index = index;
	}
	
	@Override
	public void run()
	{
		around.toggleFollow(index, ((ShopDetail)around.items.get(index)).getUid());
	}
}
