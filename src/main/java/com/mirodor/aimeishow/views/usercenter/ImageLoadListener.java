package com.mirodor.aimeishow.views.usercenter;

import android.graphics.Bitmap;

import com.imageloader.lib.core.listener.ImageLoadingCallback;
import com.imageloader.lib.core.listener.LoadFailure;

class ImageLoadListener implements ImageLoadingCallback {
    final Reg_Step2_x activity;

    ImageLoadListener(Reg_Step2_x activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(Bitmap loadedImage) {
        activity.saveAvatar(true);
    }

    @Override
    public void onLoadingFailed(LoadFailure arg0) {
        activity.saveAvatar(false);
    }

    @Override
    public void onLoadingStarted() {
        activity.saveAvatar(false);
    }

    @Override
    public void onLoadingCancelled() {
        activity.saveAvatar(false);
    }
}
