/*
 * Connects Universal Image Loader events to a RecycleImageView. On success, it stores the bitmap
 * and its size on the view. Every event is forwarded to the view's own load callback when one is
 * set.
 */
package com.mirodor.aimeishow.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RecycleImageLoadingListener extends SimpleImageLoadingListener {
    final RecycleImageView imageView;

    RecycleImageLoadingListener(final RecycleImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap is stored even when it is null; in that case the size fields keep their
        // earlier values.
        imageView.bitmap = bitmap;
        if (bitmap != null) {
            imageView.imageWidth = bitmap.getWidth();
            imageView.imageHeight = bitmap.getHeight();
        }
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadComplete(imageView.bitmap);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadStarted();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadFailed(failReason.getType() + ": " + failReason.getCause());
    }
}
