// Stand-in for the disc cache of one loader of the image loader fork (see com.b.a.b.f): Universal Image Loader's DiskCache.
package com.cachelib.core.store;

import com.imageloader.cache.core.ImageLoaders;
import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public class CacheManager {
	private final DiskCache cache;

	public CacheManager(DiskCache cache) {
		this.cache = cache;
	}

	public static CacheManager getInstance(int key) {
		return ImageLoaders.getLoader(key).b();
	}

	/** The cache file for uri; it exists once the image has been loaded. */
	public File a(String uri) {
		return cache.get(uri);
	}

	public void clear() {
		cache.clear();
	}
}
