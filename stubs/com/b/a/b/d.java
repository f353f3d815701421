// Stand-in for the display options builder of the image loader fork (see f): fills Universal Image Loader's.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class d {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	public d a(com.b.a.b.a.d scaleType) {
		builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
		return this;
	}

	/** Keeps loaded images in memory. */
	public d a() {
		builder.cacheInMemory(true);
		return this;
	}

	/** Keeps downloaded images in the disc cache. */
	public d b() {
		builder.cacheOnDisk(true);
		return this;
	}

	/** Shows imageRes while loading. */
	public d a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	public d a(com.b.a.b.b.b displayer) {
		builder.displayer(displayer);
		return this;
	}

	public c_2 c() {
		return new c_2(builder.build());
	}
}
