/*
 * Polls the download once a second while isDownloading is set. It converts the byte counts to a
 * percentage, writes it into the notification's remote views, and posts msgUpdateProgress. It
 * stops at 100 percent after setting the finished texts.
 */
package com.mirodor.aimeishow.utils;

import com.mirodor.aimeishow.R;

class UpdateProgressThread extends Thread {
    final AppUpdater owner;

    UpdateProgressThread(AppUpdater helper) {
        owner = helper;
    }

    @Override
    public void run() {
        while (owner.isDownloading) {
            // 512000 of 1024000 bytes gives 0.5, which AppUtils.formatDecimal turns into a string;
            // parsing it back and multiplying by 100 gives 50.
            owner.downloadProgress = (int) (Double.parseDouble(AppUtils
                    .formatDecimal(owner.downloadedBytes / owner.totalBytes)) * 100);

            owner.notification.contentView.setProgressBar(R.id.pb, 100, owner.downloadProgress, false);
            owner.notification.contentView.setTextViewText(R.id.task, owner.downloadProgress + "%");

            owner.handler.sendEmptyMessage(AppUpdater.msgUpdateProgress);

            // If isDownloading is cleared first, the loop ends without setting these finished
            // texts.
            if (owner.downloadProgress == 100) {
                owner.notification.tickerText = "正在安装中";
                owner.notification.contentView.setTextViewText(R.id.status, "更新已完成!");
                break;
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
