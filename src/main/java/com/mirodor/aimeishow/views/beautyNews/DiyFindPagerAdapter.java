/*
 * Supplies the ViewPager with one view per channel in home.channels, titled by the channel name.
 * Each position's DiyChannelPage is created and refreshed the first time it is shown, then kept in
 * home.pages. Later visits to that tab reuse the same list view and items.
 */
package com.mirodor.aimeishow.views.beautyNews;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mirodor.aimeishow.model.ClassItem;

class DiyFindPagerAdapter extends PagerAdapter
{
	final DiyFindHome home;
	private Context context;
	
	public DiyFindPagerAdapter(DiyFindHome home)
	{
		super();
		this.home = home;
		this.context = home;
	}
	
	@Override
	public int getCount() {
		return home.channels.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so newly
		// added channels appear.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((ClassItem)home.channels.get(position)).getName();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ClassItem item = (ClassItem)home.channels.get(position);
		// The cache is keyed by position, so a page stays tied to the channel that held that
		// position when the page was created.
		DiyChannelPage page = (DiyChannelPage)home.pages.get(position);
		if (page == null) {
			page = new DiyChannelPage(home, item.getId(), item.getName());
			// Only a newly created page starts loading; a cached page keeps its items.
			page.refresh();
			home.pages.put(position, page);
		}
		container.addView(page.listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return page.listView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; the DiyChannelPage stays in home.pages for reuse.
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the list view itself, so the view serves as the page key.
		return view == object;
	}

}
