/*
 * Shows the progress of an update download by polling AppUpdater's static fields once a second,
 * and lets the user stop or hide it. run refreshes the views and reposts itself on the progress
 * bar while isUpdating is true. onDestroy removes that callback so it stops when the screen
 * closes.
 */
package com.mirodor.aimeishow.views.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.AppUpdater;

// Opened from the download notification: shows the progress and lets the user stop the update.
public class UpdateVersionDialog extends BaseActivity implements View.OnClickListener, Runnable {
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * For example, with isUpdating true and downloadProgress 42 the bar is at 42 and the text
     * shows 42 percent; once isUpdating is false it shows the done text and stops reposting.
     */
    @Override
    public void run() {
        progressBar.setProgress(AppUpdater.downloadProgress);
        progressText.setText(AppUpdater.isUpdating ? "正在下载 " + AppUpdater.downloadProgress + "%" : "更新已完成!");

        if (AppUpdater.isUpdating) {
            progressBar.postDelayed(this, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnCancelUpdate:
            // Clearing isDownloading is how this screen asks the download to stop, the same flag
            // ExitClickListener clears; hiding only closes the screen and leaves it running.
            AppUpdater.isDownloading = false;
            finish();
            break;

        case R.id.btnHide:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (restarting) {
            return;
        }

        setContentLayout(R.layout.lo_update_version, 0);
        setTitleText("版本更新");

        progressBar = (ProgressBar) findViewById(R.id.pbUpdate);
        progressText = (TextView) findViewById(R.id.tvProgress);
        findViewById(R.id.btnCancelUpdate).setOnClickListener(this);
        findViewById(R.id.btnHide).setOnClickListener(this);
        // The first call fills the views at once and starts the one-second polling.
        run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The progress bar is null when onCreate returned early for a restart, so the check avoids
        // a crash.
        if (progressBar != null) {
            progressBar.removeCallbacks(this);
        }
    }
}
