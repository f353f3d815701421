/*
 * Connects pull-to-refresh gestures to a DiyChannelPage: pulling down reloads from page 1 through
 * refresh, and pulling up asks for the next page through loadPage.
 */
package com.mirodor.aimeishow.views.beautyNews;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class DiyChannelRefreshListener implements OnRefreshListener2
{
	final DiyChannelPage page;
	
	DiyChannelRefreshListener(DiyChannelPage page)
	{
		this.page = page;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		page.loadPage();
	}

}
