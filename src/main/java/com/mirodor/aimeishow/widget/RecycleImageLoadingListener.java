package com.mirodor.aimeishow.widget;

import android.graphics.Bitmap;

class RecycleImageLoadingListener extends com.b.a.b.a.i {
    final RecycleImageView imageView;

    RecycleImageLoadingListener(final RecycleImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a(Bitmap bitmap) {
        imageView.bitmap = bitmap;
        if (bitmap != null) {
            imageView.imageWidth = imageView.getWidth();
            imageView.imageHeight = imageView.getHeight();
        }
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadComplete(imageView.bitmap);
    }

    @Override
    public void a() {
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadStarted();
    }

    @Override
    public void a(com.b.a.b.a.a_2 failReason) {
        if (imageView.loadListener != null)
            imageView.loadListener.onLoadFailed(failReason.toString());
    }
}
