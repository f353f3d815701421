/*
 * Downloads the images of a hair package and shows the progress in a dialog. The handler is bound
 * to the main looper, so messages sent from the download thread reach handleMessage on the UI
 * thread. showProgress must run first so the dialog exists. loadImages then posts message 1 with
 * the running count and always ends with message 2 to dismiss the dialog.
 */
package com.mirodor.aimeishow.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mirodor.aimeishow.data.DbHelper;
import com.mirodor.aimeishow.model.ImageEntry;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.views.hairdesign.HDesign_Down_Pkgs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

// Downloads the hair images of a package into the image loader's disc cache, with a progress dialog.
public class ProgressManager extends Handler {
    private static ProgressManager instance;
    private ProgressDialog dialog;

    private ProgressManager() {
        // Binding to the main looper lets loadImages run on any thread while dialog updates still
        // happen on the UI thread.
        super(Looper.getMainLooper());
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            instance = new ProgressManager();
        }
        return instance;
    }

    /**
     * Closes any loading indicator first, then replaces the dialog reference, so only the latest
     * dialog is updated and dismissed.
     */
    public void showProgress(Activity owner, int total, String title, String message) {
        UiMessageHandler.dismissLoading();
        dialog = new ProgressDialog(owner);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setMax(total);
        dialog.setCancelable(false);
        dialog.show();
    }

    // Runs on the download thread; the dialog is updated through the main looper.
    public void loadImages(ImageEntry pkg, List items, HDesign_Down_Pkgs owner) {
        int count = items.size();
        int done = 0;
        // Stops at the first failed download: for three items where the second fails, done ends at
        // 1, one progress message is sent, and the database is not written.
        while (done < count && download(((ImageItem) items.get(done)).getLocalPath())) {
            done++;
            obtainMessage(1, done, 0).sendToTarget();
        }
        // The package and its hairs go into the database only when every item downloaded, and only
        // then is message 3 sent to the owner's handler.
        if (done == count) {
            DbHelper.getInstance().insertPackageWithHairs(pkg, items);
            owner.handler.sendEmptyMessage(3);
        } else {
            UiMessageHandler.showToast("下载失败,请稍后再试!");
        }
        // Sent on success and on failure alike, so the dialog is always dismissed.
        sendEmptyMessage(2);
    }

    private boolean download(String url) {
        // Writes straight into the disk-cache file that loader 2 uses for this same string, so the
        // image loader finds the file later without downloading it again.
        File file = com.imageloader.cache.core.ImageLoaders.getLoader(2).getDiskCache().get(url);
        try {
            InputStream is = new URL(url).openStream();
            // Creates the cache subfolder, which may not exist yet, before the stream opens the
            // file.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                fos.write(buf, 0, n);
            }
            fos.close();
            is.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 carries the count of finished downloads, matching the maximum set in
                // showProgress.
                dialog.setProgress(msg.arg1);
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }
}
