/*
 * Draws the pager's current page into an RGB_565 bitmap of the same size on a worker thread, saves
 * it to a file and frees the bitmap. It then dismisses the loading indicator and opens the share
 * dialog with the file's path.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.DlgShare;

import java.io.File;

class TuneShareThread extends Thread {
	final HDesign_Tune owner;

	TuneShareThread(HDesign_Tune owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		View v = AppUtils.getPagerCurrentView(owner.viewPager);
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.RGB_565);
		// Filled white first, because RGB_565 has no alpha and any area the view does not paint
		// would keep the bitmap's initial colour.
		bitmap.eraseColor(Color.WHITE);
		v.draw(new Canvas(bitmap));
		File file = AppUtils.saveBitmapToFile(bitmap, null);
		bitmap.recycle();
		UiMessageHandler.dismissLoading();
		DlgShare.show(owner, file.getAbsolutePath());
	}
}
