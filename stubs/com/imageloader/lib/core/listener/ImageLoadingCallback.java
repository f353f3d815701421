// Stand-in for the image loader fork's loading listener (see com.b.a.b.f).
package com.imageloader.lib.core.listener;

import android.graphics.Bitmap;

public interface ImageLoadingCallback {
	void onLoadingStarted();

	void onLoadingFailed(LoadFailure failure);

	void onLoadingComplete(Bitmap bitmap);

	void onLoadingCancelled();
}
