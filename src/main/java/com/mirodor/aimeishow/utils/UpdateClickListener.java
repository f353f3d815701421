/*
 * Handles the update dialog's buttons, and only the positive button acts. It reads the update URL,
 * builds the notification and starts the download thread.
 */
package com.mirodor.aimeishow.utils;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final AppUpdater owner;

    UpdateClickListener(AppUpdater helper) {
        owner = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                String downloadUrl = owner.versionInfo.getUpdateUrl();
                // Built before the download thread starts, so the notification exists before
                // UpdateProgressThread and UpdateHandler touch it.
                owner.buildNotification();
                new UpdateDownloadThread(this, downloadUrl).start();
                break;
            default:
                break;
        }
    }

}
