package com.mirodor.aimeishow.views.hairdesign;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.DeformView;

/**
 * Builds one DeformView page for each entry in owner.imageItems and frees a page's bitmaps when
 * the pager drops it. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged makes
 * the pager destroy and rebuild every live page. That rebuild is how setShowOverlay passes its new
 * flag to pages already on screen.
 */
class TunePagerAdapter extends PagerAdapter {
	final HDesign_Tune owner;
	private boolean showOverlay = true;
	/**
	 * Read once when the adapter is built, so later changes to the screen width do not resize
	 * pages.
	 */
	private int itemWidth = AppUtils.getScreenWidth();

	public TunePagerAdapter(HDesign_Tune owner) {
		super();
		this.owner = owner;
	}
	@Override
	public int getCount() {
		return owner.imageItems.size();
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		DeformView view = (DeformView) object;
		view.releaseBitmaps();
		container.removeView(view);
	}
	public void setShowOverlay(boolean show) {
		showOverlay = show;
		notifyDataSetChanged();
		// Called after the rebuild request, so owner stays busy until the pages have been asked to
		// redraw.
		owner.setBusy(false);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	public View createPage(ViewGroup container, int position) {
		DeformView view = new DeformView(owner);
		view.setLayoutParams(new Gallery.LayoutParams(itemWidth,
				Gallery.LayoutParams.MATCH_PARENT));
		view.setModel((ImageItem) owner.imageItems.get(position));
		view.setShowOverlay(showOverlay);
		container.addView(view);
		return view;
	}
}
