package com.mirodor.aimeishow.widget;

import android.graphics.Bitmap;

class RecycleImageLoadingListener extends com.b.a.b.a.i {
    final RecycleImageView imageView;

    RecycleImageLoadingListener(final RecycleImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(Bitmap bitmap) {
        imageView.bitmap = bitmap;
        if (bitmap != null) {
            imageView.imageWidth = bitmap.getWidth();
            imageView.imageHeight = bitmap.getHeight();
        }
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadComplete(imageView.bitmap);
    }

    @Override
    public void onLoadingStarted() {
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadStarted();
    }

    @Override
    public void onLoadingFailed(com.imageloader.lib.core.listener.LoadFailure failReason) {
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadFailed(failReason.toString());
    }
}
