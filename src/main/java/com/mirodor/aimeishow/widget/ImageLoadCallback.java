/*
 * Callback for the start of an image load, its resulting bitmap, or a failure message.
 */
package com.mirodor.aimeishow.widget;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
	void onLoadStarted();

	void onLoadComplete(Bitmap bm);

	void onLoadFailed(String message);
}
