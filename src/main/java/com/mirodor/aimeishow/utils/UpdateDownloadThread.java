/*
 * Runs the download on its own thread. It marks the update as in progress, stores the returned
 * file in apkFile, and posts msgDownloadDone so the handler installs or deletes the file on the UI
 * thread.
 */
package com.mirodor.aimeishow.utils;

class UpdateDownloadThread extends Thread {
    final UpdateClickListener owner;

    UpdateDownloadThread(UpdateClickListener listener, String url) {
        owner = listener;
        downloadUrl = url;
    }

    private final String downloadUrl;

    @Override
    public void run() {
        owner.owner.isUpdating = true;
        // Setting the flag true here also clears any earlier cancellation before the loops start.
        owner.owner.isDownloading = true;
        owner.owner.apkFile = owner.owner.downloadFile(downloadUrl);

        owner.owner.handler.sendEmptyMessage(AppUpdater.msgDownloadDone);
    }

}
