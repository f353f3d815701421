/*
 * Shows in a grid the hairs of one downloaded package, whose id comes in the "packageId" extra.
 * onCreate builds the grid over DownHairAdapter, shows a loading dialog and starts
 * DownHairsThread. hairList, adapter and handler are package-private, so the helper classes in
 * this package can reach them.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class HDesign_Down_Hairs extends BaseActivity {
    GridView gridView;
    List hairList = new ArrayList();
    BaseAdapter adapter;
    Handler handler = new DownHairsHandler(this);
    long packageId;

    /**
     * Only puts the extra. The caller still sets the intent's target and starts it.
     */
    public static void launch(Intent intent, long packageId) {
        intent.putExtra("packageId", packageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the inherited restarting flag holds, no layout is set and no load starts.
        if (restarting) {
            return;
        }

        setContentLayout(R.layout.lo_hdesign_down_hairs, 0);
        setTitleText("发型预览");

        // Becomes 0 when the extra is absent.
        packageId = getIntent().getLongExtra("packageId", 0);
        gridView = (GridView) findViewById(R.id.gvHairs);
        adapter = new DownHairAdapter(this);
        gridView.setAdapter(adapter);

        UiMessageHandler.showLoading(this, "请稍后...");
        new DownHairsThread(this).start();
    }
}
