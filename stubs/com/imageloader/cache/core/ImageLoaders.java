// Stand-in for the app's image loader factory: one Universal Image Loader per key, each with its own disc cache.
// MyApplication.onCreate calls ImageLoaders.init(this) before any image is loaded.
package com.imageloader.cache.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaders {
	private static final Map<Integer, ImageLoader> loaders = new HashMap<>();
	private static Context context;

	public static synchronized void init(Context context) {
		for (ImageLoader loader : loaders.values()) {
			loader.destroy();
		}
		loaders.clear();
		ImageLoaders.context = context;
	}

	/** The loader of key; loads http(s), file:// or a plain file path off the main thread. */
	public static synchronized ImageLoader getLoader(int key) {
		ImageLoader loader = loaders.get(key);
		if (loader == null) {
			// ImageLoader.getInstance() is a single loader; its constructor is protected
			loader = new ImageLoader() {
			};
			loader.init(new ImageLoaderConfiguration.Builder(context)
					.diskCache(new UnlimitedDiskCache(new File(context.getCacheDir(), "images" + key)))
					.imageDownloader(new BaseImageDownloader(context) {
						// a plain file path
						@Override
						protected InputStream getStreamFromOtherSource(String uri, Object extra) throws IOException {
							return new FileInputStream(uri);
						}
					}).build());
			loaders.put(key, loader);
		}
		return loader;
	}
}
