/*
 * Image placed on an editable layout. Alongside its local id, local path and remote URL, it holds
 * scale, rotation, zoom and a lock flag. The local id sign picks the source: negative ids mean app
 * assets, others go through an image loader.
 */
package com.mirodor.aimeishow.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.PosterRenderer;
import com.mirodor.aimeishow.widget.RecycleImageView;

import java.io.File;

public class ImageItem {
	private long localId;
	private String localPath;
	private String remoteUrl;
	private boolean locked = false;
	
	private float scale;
	private float rotation;
	private float zoom;
	
	public ImageItem() {
	}
	
	public int getThumbSize() {
		// Equals 85 * scale / baseX, truncated toward zero. Example: baseX 100 and scale 200 give
		// 170. A scale of 0 makes the divisor infinite for a positive baseX, so the size is 0.
		return (int) (85.0F / (PosterRenderer.getInstance().baseX / scale));
	}
	
	public void setScale(final float scale) {
		this.scale = scale;
	}
	
	public void setLocalId(final long localId) {
		this.localId = localId;
	}
	
	public void display(final RecycleImageView imageView) {
		// A negative id loads remoteUrl as an asset bitmap; otherwise remoteUrl is handed to the
		// view as a URI.
		if (localId < 0) {
			imageView.setImageBitmap(AppUtils.loadAssetBitmap(remoteUrl));
		} else {
			imageView.setImageUri(remoteUrl);
		}
	}
	
	public void setLocalPath(final String localPath) {
		this.localPath = localPath;
	}
	
	public void setLocked(final boolean locked) {
		this.locked = locked;
	}
	
	public void setRotation(final float rotation) {
		this.rotation = rotation;
	}
	
	public void setRemoteUrl(final String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}
	
	public Bitmap loadBitmap() {
		Bitmap bitmap = null;
		// A negative id decodes localPath from assets. Otherwise localPath is looked up in loader
		// 2's disk cache and the file there is decoded.
		if (localId < 0) {
			bitmap = AppUtils.loadAssetBitmap(localPath);
		} else {
			// This branch assumes the disk cache returns a file for localPath; the decode result
			// is returned as is and may be null.
			final File file = com.imageloader.cache.core.ImageLoaders.getLoader(2)
					.getDiskCache()
					.get(localPath);
			bitmap = BitmapFactory.decodeFile(file.getPath());
		}
		return bitmap;
	}
	
	public String getLocalPath() {
		return localPath;
	}
	
	public void setZoom(final float zoom) {
		this.zoom = zoom;
	}
	
	public float getScale() {
		return scale;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public float getZoom() {
		return zoom;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public long getLocalId() {
		return localId;
	}
	
	public String getRemoteUrl() {
		return remoteUrl;
	}
	
}
