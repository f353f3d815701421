/*
 * Opens the tapped channel item as an article in DiyArticleMain, passing its link, its title and
 * the channel name.
 */
package com.mirodor.aimeishow.views.beautyNews;

import android.view.View;
import android.widget.AdapterView;

import com.mirodor.aimeishow.model.Notice;

class DiyChannelItemClickListener implements AdapterView.OnItemClickListener
{
	final DiyChannelPage page;
	
	DiyChannelItemClickListener(DiyChannelPage page)
	{
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// the pull-to-refresh list puts a header row before the items
		final Notice notice = (Notice)page.items.get(position - 1);
		DiyArticleMain.start(page.home, notice.getLink(), page.channelName, notice.getTitle());
	}
}
