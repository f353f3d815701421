package com.mirodor.aimeishow.views.beautyNews;

import com.handmark.pulltorefresh.library.c;
import com.handmark.pulltorefresh.library.i;

class DiyChannelRefreshListener implements i
{
	final DiyChannelPage page;
	
	DiyChannelRefreshListener(DiyChannelPage page)
	{
		this.page = page;
	}
	
	@Override
	public void a(c refreshView) {
		page.refresh();
	}

	@Override
	public void b(c refreshView) {
		page.loadPage();
	}

}
