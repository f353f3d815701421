/*
 * Captures the splice screen as a bitmap on a worker thread, saves it to a file and frees the
 * bitmap. It then dismisses the loading indicator and opens the share dialog with the file's path.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.graphics.Bitmap;

import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.DlgShare;

import java.io.File;

class SpliceShareThread extends Thread {
	final HDesign_FreeSplice owner;

	SpliceShareThread(HDesign_FreeSplice owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		Bitmap bitmap = owner.captureBitmap();
		File file = AppUtils.saveBitmapToFile(bitmap, null);
		bitmap.recycle();
		UiMessageHandler.dismissLoading();
		DlgShare.show(owner,file.getAbsolutePath());
	}
}
