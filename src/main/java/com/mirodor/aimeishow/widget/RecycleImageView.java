/*
 * An ImageView that loads its picture by URI through an image loader, and starts the load as soon
 * as setImageUri is called. Display options come from configureOptions or, if it was never called,
 * from a default with memory and disk caching and a 500 ms fade-in. Row and column indexes, size
 * fields and a load callback are kept here for other code in the package to read or set.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.imageloader.cache.core.ImageLoaders;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class RecycleImageView extends ImageView {

	/**
	 * Null until configureOptions runs or the first load needs it; getOptions then stores the
	 * default, so configureOptions must run before setImageUri for its placeholder and fade to
	 * apply to that load.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoaders.getLoader(1);
	private String imageUri;
	private int columnIndex;
	private int rowIndex;

	public void configureOptions(int loadingImageRes, boolean fadeIn) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true).cacheOnDisk(true);
		// A zero or negative id means no placeholder is shown while loading.
		if (loadingImageRes > 0) {
			builder.showImageOnLoading(loadingImageRes);
		}
		if (fadeIn) {
			builder.displayer(new FadeInBitmapDisplayer(500));
		}
		this.options = builder.build();
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public int getH() {
		return imageHeight;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public String getImageUri() {
		return imageUri;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getW() {
		return imageWidth;
	}

	private void loadImage() {
		// A null URI becomes an empty string before it reaches the loader.
		if (imageUri == null) {
			imageUri = "";
		}
		imageLoader.displayImage(imageUri, this, getOptions(), new RecycleImageLoadingListener(
				this));
	}

	private void reload() {
		loadImage();
	}
	
	public static DisplayImageOptions getDefaultOption() {
		return new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new FadeInBitmapDisplayer(500)).cacheInMemory(true)
		.cacheOnDisk(true).build();
	}

	private DisplayImageOptions getOptions() {
		if (options == null) {
			options = getDefaultOption();
		}
		return options;
	}

	public RecycleImageView(Context context) {
		super(context);
	}

	public RecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public RecycleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
		// Every call starts a new load, even when the URI has not changed.
		reload();
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	/**
	 * Not assigned in this class; getW and getH return 0 until they are set.
	 */
	int imageWidth;
	int imageHeight;
	Bitmap bitmap;

	public void setonLoadRecycleImageListener(ImageLoadCallback loadListener) {
		this.loadListener = loadListener;
	}

	ImageLoadCallback loadListener;
}
