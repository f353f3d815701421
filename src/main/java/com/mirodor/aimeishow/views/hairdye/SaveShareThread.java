/*
 * On its own thread, it writes the dyed image into the temp directory and dismisses the loading
 * indicator. It then opens the share dialog with the saved file's path only when saving returned a
 * file.
 */
package com.mirodor.aimeishow.views.hairdye;

import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.DlgShare;

import java.io.File;

// 保存并分享
class SaveShareThread extends Thread {
	final HairDye_Main owner;

	SaveShareThread(HairDye_Main owner_) {
		owner = owner_;
	}

	@Override
	public void run() {
		File fileShare = owner.dyeView.saveDyedImage(AppConfig.getTmpDir());
		UiMessageHandler.dismissLoading();
		if (null != fileShare) {
			DlgShare.show(owner, fileShare.getAbsolutePath());
		}
	}
}
