/*
 * Image record linking a local id, local path, remote URL and thumbnail URL. It draws itself into
 * a RecycleImageView from either an asset or a URI.
 */
package com.mirodor.aimeishow.model;

import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.RecycleImageView;

public class ImageEntry {
	private long localId;
	private String remoteUrl;
	private String localPath;
	private String thumbnailUrl;
	
	public long getLocalId() {
		return localId;
	}
	
	public void setLocalId(final long localId) {
		this.localId = localId;
	}
	
	public void display(final RecycleImageView imageView) {
		// A negative local id marks a bundled asset, decoded from localPath. Zero or positive ids
		// pass localPath to the view as a URI.
		if (getLocalId() < 0) {
			imageView.setImageBitmap(AppUtils.loadAssetBitmap(getLocalPath()));
		} else {
			imageView.setImageUri(getLocalPath());
		}
	}
	
	public void setLocalPath(final String localPath) {
		this.localPath = localPath;
	}
	
	public String getLocalPath() {
		return localPath;
	}
	
	public void setThumbnailUrl(final String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	
	public String getRemoteUrl() {
		return remoteUrl;
	}
	
	public void setRemoteUrl(final String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}
	
}
