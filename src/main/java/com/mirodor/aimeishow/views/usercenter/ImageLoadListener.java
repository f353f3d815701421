/*
 * Reports the outcome of an avatar image load to the second registration step as a single flag.
 * Only a completed load calls saveAvatar(true); start, failure and cancellation all call
 * saveAvatar(false). A start followed by success therefore gives false, then true.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final Reg_Step2_x activity;

    ImageLoadListener(Reg_Step2_x activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.saveAvatar(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.saveAvatar(false);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.saveAvatar(false);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.saveAvatar(false);
    }
}
