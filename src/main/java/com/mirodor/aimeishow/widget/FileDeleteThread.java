/*
 * A thread that saves the share dialog's image file to the album, keeping that file work off the
 * calling thread.
 */
package com.mirodor.aimeishow.widget;

import com.mirodor.aimeishow.utils.AppUtils;

import java.io.File;

class FileDeleteThread extends Thread {

	FileDeleteThread(DlgShare dlgShare) {
		this.dlgShare = dlgShare;
	}

	final DlgShare dlgShare;

	@Override
	public void run() {
		AppUtils.saveImageToAlbum(new File(dlgShare.imagePath));
	}
}
