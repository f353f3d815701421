package com.mirodor.aimeishow.listener;

import android.content.Context;
import android.view.View;

import com.imageloader.cache.core.ImageLoaders;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.views.common.PictureShow;

/** a chat picture: a click shows it full screen, a long click saves it to the album */
public class MessageClickListener implements View.OnClickListener, View.OnLongClickListener {
	private final Context context;
	private final String imageUrl;

	public MessageClickListener(Context context, String imageUrl) {
		this.context = context;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		PictureShow.show(context, imageUrl);
	}

	@Override
	public boolean onLongClick(View v) {
		// Saves the disc cache file of loader 1 for this URL; PictureShow displays through the
		// same loader. Returning true consumes the long click.
		AppUtils.saveImageToAlbum(ImageLoaders.getLoader(1).getDiskCache().get(imageUrl));
		return true;
	}
}
