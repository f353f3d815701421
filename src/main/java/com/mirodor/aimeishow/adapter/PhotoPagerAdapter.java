/*
 * Supplies a pager with one zoomable PhotoView per Plan, and loads each plan's full image URL
 * through image loader 1. createPhotoView builds each page, adds it to the container and returns
 * the view itself as the page key, so isViewFromObject is a plain identity check. destroyItem
 * undoes that setup for pages leaving the pager. Taps on a photo reach the shared callback through
 * PhotoTapListener, together with the page position.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.widget.RecycleImageView;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private List items;
    ItemClickCallback listener;
    
    public PhotoPagerAdapter(Context context, List items, ItemClickCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    /**
     * Teardown reverses createPhotoView: the tap listener is dropped and the pending load is
     * cancelled before the view leaves the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((PhotoView)object).setOnPhotoTapListener(null);
        // release the image loader's hold on the view
        com.imageloader.cache.core.ImageLoaders.getLoader(1).cancelDisplayTask((PhotoView)object);
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    public View createPhotoView(ViewGroup container, int position){
        PhotoView photoView = new PhotoView(container.getContext());
        // The placeholder shows until the loader delivers the image.
        photoView.setImageResource(R.drawable.showmain_def);
        ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(ll);
        String uri = ((Plan)items.get(position)).getImageUrl();
        // load the picture into the view
        com.imageloader.cache.core.ImageLoaders.getLoader(1).displayImage(uri, photoView, RecycleImageView.getDefaultOption());
        
        // PagerAdapter requires instantiateItem to add its page to the container itself.
        container.addView(photoView);
        photoView.setOnPhotoTapListener(new PhotoTapListener(this, position));
        return photoView;
    }

}
