// Stand-in for the image loader the app was built with, an obfuscated fork of Universal Image Loader with one
// loader per key (see ImageLoaders); hands the work to Universal Image Loader 1.9.5.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cachelib.core.store.CacheManager;
import com.imageloader.lib.core.listener.ImageLoadingCallback;
import com.imageloader.lib.core.listener.LoadFailure;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class f extends ImageLoader {

	/** Loads uri (http(s), file:// or a file path) off the main thread and sets it on view. */
	public void a(String uri, ImageView view, c_2 options) {
		a(uri, view, options, null);
	}

	public void a(String uri, ImageView view, c_2 options, final ImageLoadingCallback callback) {
		displayImage(uri, view, options.options, callback == null ? null : new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View v) {
				callback.onLoadingStarted();
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason reason) {
				callback.onLoadingFailed(new LoadFailure(reason));
			}

			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				callback.onLoadingComplete(bitmap);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View v) {
				callback.onLoadingCancelled();
			}
		});
	}

	/** Cancels the pending load for view. */
	public void b(ImageView view) {
		cancelDisplayTask(view);
	}

	/** This loader's disc cache. */
	public CacheManager b() {
		return new CacheManager(getDiskCache());
	}

	public void d() {
		clearMemoryCache();
	}
}
