// Stand-in for the image loader fork's factory: one Universal Image Loader per key, each with its own disc cache.
// MyApplication.onCreate calls ImageLoaders.init(this) before any image is loaded.
package com.imageloader.cache.core;

import android.content.Context;

import com.b.a.b.f;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaders {
	private static final Map<Integer, f> loaders = new HashMap<>();
	private static Context context;

	public static synchronized void init(Context context) {
		for (f loader : loaders.values()) {
			loader.destroy();
		}
		loaders.clear();
		ImageLoaders.context = context;
	}

	public static synchronized f getLoader(int key) {
		f loader = loaders.get(key);
		if (loader == null) {
			loader = new f();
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
