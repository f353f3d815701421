package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.b.a.b.c_2;

public class RecycleImageView extends ImageView {

	private c_2 options;
	private com.b.a.b.f imageLoader = com.imageloader.cache.core.ImageLoaders.getLoader(1);
	private String imageUri;
	private int columnIndex;
	private int rowIndex;

	public void configureOptions(int loadingImageRes, boolean fadeIn) {
		com.b.a.b.d builder = new com.b.a.b.d()
				.a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2).a().b();
		if (loadingImageRes > 0) {
			builder.a(loadingImageRes);
		}
		if (fadeIn) {
			builder.a(new com.b.a.b.b.b(500));
		}
		this.options = builder.c();
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public int getH() {
		return imageHeight;
	}

	public com.b.a.b.f getImageLoader() {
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
		if (imageUri == null) {
			imageUri = "";
		}
		imageLoader.a(imageUri, this, getOptions(), new RecycleImageLoadingListener(
				this));
	}

	private void reload() {
		loadImage();
	}
	
	public static c_2 getDefaultOption() {
		return new com.b.a.b.d()
		.a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2).a(new com.b.a.b.b.b(500)).a()
		.b().c();
	}

	private c_2 getOptions() {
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

	public void setImageLoader(com.b.a.b.f imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
		reload();
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	int imageWidth;
	int imageHeight;
	Bitmap bitmap;

	public void setonLoadRecycleImageListener(ImageLoadCallback loadListener) {
		this.loadListener = loadListener;
	}

	ImageLoadCallback loadListener;
}
