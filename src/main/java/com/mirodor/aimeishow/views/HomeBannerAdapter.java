/*
 * Pager adapter for the home banner. Each page is a new full-size, centre-cropped image view
 * filled from home.ads, either from a bundled asset or from a remote URI through the image loader.
 * Each page also gets a click listener that launches that ad. The page count always follows
 * home.ads.size().
 */
package com.mirodor.aimeishow.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.imageloader.cache.core.ImageLoaders;
import com.mirodor.aimeishow.model.HomeEntry;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.RecycleImageView;

class HomeBannerAdapter extends PagerAdapter {
	final Home home;
	
	HomeBannerAdapter(Home home) {
		this.home = home;
	}
	
	private void attachClickListener(View view, final int position) {
		view.setOnClickListener(new BannerClickListener(this, position));
    }
	
	@Override
	public int getCount() {
		return home.ads.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
		// reloaded ads list never leaves stale pages.
		return POSITION_NONE;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		RecycleImageView imageView = new RecycleImageView(home);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        HomeEntry entry = home.ads.get(position);
        imageView.setImageLoader(ImageLoaders.getLoader(2));
        // an id of -1 marks a bundled image instead of a remote one
        if (entry.type == -1) {
        	imageView.setImageBitmap(AppUtils.loadAssetBitmap(entry.image));
        } else {
        	imageView.setImageUri(entry.image);
        }
        attachClickListener(imageView, position);
        container.addView(imageView);
		return imageView;
	}
}
