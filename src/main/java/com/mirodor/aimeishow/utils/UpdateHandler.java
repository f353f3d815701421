/*
 * Runs the UI steps of the update on the thread AppUpdater was created on: the version dialog,
 * notification progress, and the final install or cleanup.
 */
package com.mirodor.aimeishow.utils;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.R;

class UpdateHandler extends Handler {
    final AppUpdater owner;

    UpdateHandler(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AppUpdater.msgShowUpdateDialog:
                // A flag of 0 shows no dialog, and any other value shows it. The negative button
                // has no listener, so it only dismisses the dialog.
                if (owner.versionInfo.getUpdateFlag() != 0) {
                    new AlertDialog.Builder(
                            owner.activity).
                            setTitle("发现新版本v" + owner.versionInfo.getNewVersion()
                                    + ":").setMessage(
                            owner.versionInfo.getContent()).setPositiveButton("更新",
                            owner.dialogClickListener).setNegativeButton("取消", null).create().show();
                }
                break;

            case AppUpdater.msgUpdateProgress:
                owner.notification.contentView.setProgressBar(R.id.pb, 100, owner.downloadProgress, false);
                // Posting under the fixed id updates the one existing notification instead of
                // adding another.
                owner.notificationManager.notify(owner.updateNotificationId, owner.notification);

                // At 100 the notification is removed right after its last update.
                if (owner.downloadProgress == 100) {
                    owner.notificationManager.cancel(owner.updateNotificationId);
                }
                break;

            case AppUpdater.msgDownloadDone:
                owner.cancelNotification();

                // isDownloading is still true only when the download wasn't cancelled. A cancelled
                // download's file is deleted, and isUpdating is cleared in both cases.
                if (owner.isDownloading) {
                    owner.installApk(owner.apkFile);
                } else {
                    if (owner.apkFile != null) {
                        owner.apkFile.delete();
                    }
                }
                owner.isUpdating = false;
                break;

        }
    }

}
