/*
 * Passes a tap on one pager photo to the adapter's callback, together with the page position fixed
 * at construction. It does nothing while no callback is set.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener{
    
    final PhotoPagerAdapter adapter;
    private final int position;
    
    PhotoTapListener(PhotoPagerAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (adapter.listener == null)
            return;
        
        adapter.listener.onItemClick(view, position);
    }
}
