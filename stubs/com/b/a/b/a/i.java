// Stand-in for the image loader fork's SimpleImageLoadingListener (see com.b.a.b.f): callbacks that do nothing.
package com.b.a.b.a;

import android.graphics.Bitmap;

import com.imageloader.lib.core.listener.ImageLoadingCallback;
import com.imageloader.lib.core.listener.LoadFailure;

public class i implements ImageLoadingCallback {

	@Override
	public void onLoadingStarted() {
	}

	@Override
	public void onLoadingFailed(LoadFailure failure) {
	}

	@Override
	public void onLoadingComplete(Bitmap bitmap) {
	}

	@Override
	public void onLoadingCancelled() {
	}
}
