/*
 * Checks the server for a newer app version, asks the user whether to update, downloads the
 * package on a background thread with progress shown in a notification, and then hands the file to
 * the system installer. checkUpdate starts UpdateCheckThread, which fills versionInfo and posts
 * msgShowUpdateDialog to handler. The dialog's positive button goes to dialogClickListener, which
 * calls buildNotification and starts UpdateDownloadThread. That thread runs downloadFile, and
 * UpdateProgressThread turns downloadedBytes and totalBytes into downloadProgress meanwhile. The
 * static flags isDownloading and isUpdating are shared with those classes, and buildNotification
 * must run before any progress message is handled.
 */
package com.mirodor.aimeishow.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.Option;
import com.mirodor.aimeishow.views.common.UpdateVersionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class AppUpdater {
    /**
     * Fixed id under which the progress notification is posted and cancelled, so every update
     * replaces the same notification.
     */
    static int updateNotificationId = 1;
    /**
     * Read on every pass of the download loop and of UpdateProgressThread; clearing it stops both
     * loops, and the handler then deletes the file instead of installing it.
     */
    public static boolean isDownloading = true;
    public static boolean isUpdating = false;
    /**
     * Percentage from 0 to 100, written by UpdateProgressThread and read by UpdateHandler.
     */
    public static int downloadProgress = 0;
    /**
     * A double, so downloadedBytes / totalBytes is a floating-point division in the progress
     * thread; it holds the response's Content-Length, which is -1 when the server gives none.
     */
    double totalBytes;
    int downloadedBytes;
    NotificationManager notificationManager;
    Notification notification;
    Activity activity;
    /**
     * Message codes sent to handler; the numbers must match the cases in UpdateHandler.
     */
    static final int msgShowUpdateDialog = 1;
    static final int msgUpdateProgress = 2;
    static final int msgCode3 = 3;
    static final int msgDownloadDone = 4;
    /**
     * Filled by UpdateCheckThread through getSoftVersion, then read by the dialog and the click
     * listener.
     */
    Option versionInfo = new Option();
    /**
     * Set by UpdateDownloadThread to whatever downloadFile returned, which can be a partial or
     * missing file.
     */
    File apkFile = null;

    public AppUpdater(Activity act) {
        activity = act;
    }

    DialogInterface.OnClickListener dialogClickListener = new UpdateClickListener(this);
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so
     * AppUpdater must be created on the UI thread for the dialog and notification work to run
     * there.
     */
    Handler handler = new UpdateHandler(this);

    /**
     * A null file, or one whose signatures differ from the installed app, is deleted when present
     * and nothing is launched; otherwise ACTION_VIEW with the package-archive MIME type opens the
     * system installer on the file.
     */
    void installApk(File apkFile) {
        if (apkFile == null || !hasSameSigner(apkFile)) {
            if (apkFile != null) {
                apkFile.delete();
            }
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Compares the archive's signing certificates with the running package's; Arrays.equals needs
     * the same count, order and equal elements. It returns false if the archive can't be parsed or
     * carries no signatures, or if the app's own package lookup fails.
     */
    private boolean hasSameSigner(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The file name is the text after the last '/', so ".../app-2.apk" becomes "app-2.apk" in
     * AppConfig.getUpdateDir(). The File is returned even when the URL is malformed, the status is
     * an error or an IOException occurs, so it may be missing or incomplete.
     */
    protected File downloadFile(String downloadUrl) {
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/", downloadUrl.length() - 1) + 1);
        File file = new File(AppConfig.getUpdateDir(), fileName);

        URL url;
        try {
            url = new URL(downloadUrl);
            try {
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.connect();
                // Any status below 400 is read as the body; 400 and above only shows a
                // connection-timeout toast through UiMessageHandler.
                if (con.getResponseCode() < 400) {
                    totalBytes = con.getContentLength();
                    InputStream is = con.getInputStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(
                            file);
                    byte[] buf = new byte[1024];

                    int ch = -1;
                    downloadedBytes = 0;
                    // Started after totalBytes is set and downloadedBytes reset, so the progress
                    // thread's first reading starts from zero.
                    new UpdateProgressThread(this).start();

                    // Ends at end of stream, where read returns -1, or as soon as isDownloading is
                    // cleared.
                    while ((ch = is.read(buf)) > 0 && isDownloading) {
                        fileOutputStream.write(buf, 0, ch);
                        downloadedBytes += ch;
                    }
                    fileOutputStream.close();
                    is.close();
                } else {
                    UiMessageHandler.showToast("连接超时,请稍后再试!");
                }
                con.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Runs the version request off the calling thread; any result arrives later as
     * msgShowUpdateDialog.
     */
    public void checkUpdate() {
        new UpdateCheckThread(this).start();
    }

    /**
     * Builds the notification but doesn't post it; it first appears on the first
     * msgUpdateProgress. The progress bar has a maximum of 100, and tapping the notification opens
     * UpdateVersionDialog.
     */
    public void buildNotification() {
        notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();

        notification.icon = AppConfig.appFolder.equals("xiuxiufa") ?
                R.drawable.app_logo_xxf : R.drawable.app_logo_xxf;
        notification.tickerText = "正在下载中...";
        notification.when = System.currentTimeMillis();

        notification.contentView = new RemoteViews(activity.getPackageName(), R.layout.notification_update);
        notification.contentView.setInt(R.id.imgLogo, "setImageResource",
                AppConfig.appFolder.equals("xiuxiufa") ?
                        R.drawable.app_logo_xxf : R.drawable.app_logo_xxf);
        notification.contentView.setProgressBar(R.id.pb, 100, 0, false);

        Intent notificationIntent = new Intent(activity,
                UpdateVersionDialog.class);

        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, notificationIntent, 0);

        notification.contentIntent = contentIntent;
    }

    /**
     * Needs buildNotification to have run first, since notificationManager is only set there.
     */
    public void cancelNotification() {
        notificationManager.cancel(updateNotificationId);
    }
}
