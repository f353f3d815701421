/*
 * Lists hair packages in a pull-to-refresh list. A radio tab switches between the packages stored
 * locally, read from DbHelper at start, and those loaded online by PkgListLoadThread. currentList
 * points at whichever list the single adapter shows, so a tab switch or a refresh only swaps or
 * empties a list and notifies the adapter. A tap on a row's download image starts
 * PkgDownloadThread for that row under a loading dialog. Any other tap on a row opens
 * HDesign_Down_Hairs for that row's package.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.data.DbHelper;
import com.mirodor.aimeishow.model.ImageEntry;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class HDesign_Down_Pkgs extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener {
    List<ImageEntry> localPkgs = new ArrayList<ImageEntry>();
    List<ImageEntry> onlinePkgs = new ArrayList<ImageEntry>();
    /**
     * Points at one of the two lists, not a copy, and onCheckedChanged reassigns it.
     */
    List currentList = onlinePkgs;
    List loadedPkgs = new ArrayList();
    List downloadItems = new ArrayList();
    int downloadIndex;
    public Handler handler = new DownPkgsHandler(this);
    BaseAdapter adapter = new DownPkgsAdapter(this);
    PullToRefreshListView refreshView;

    void onPkgClick(View v, int position) {
        if (v.getId() == R.id.imgDown) {
            // Records the row whose download is running.
            downloadIndex = position;
            UiMessageHandler.showLoading(this, "请稍后...");
            new PkgDownloadThread(this, position).start();
        } else {
            Intent intent = new Intent(this, HDesign_Down_Hairs.class);
            // The row is read from currentList, so the same position names a different package on
            // each tab.
            HDesign_Down_Hairs.launch(intent, ((ImageEntry) currentList.get(position)).getLocalId());
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        currentList = checkedId == R.id.radDowned ? localPkgs : onlinePkgs;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase view) {
        // The list is emptied and redrawn before the reload starts, so old online rows are not
        // shown while the new ones load.
        onlinePkgs.clear();
        adapter.notifyDataSetChanged();
        new PkgListLoadThread(this).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (restarting) {
            return;
        }

        setContentLayout(R.layout.lo_hdesign_down_pkgs, 0);
        setTitleText("发型包下载");

        refreshView = (PullToRefreshListView) findViewById(R.id.lvPkgs);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        refreshView.setOnRefreshListener(this);
        refreshView.setAdapter(adapter);
        ((RadioGroup) findViewById(R.id.radGrpTab)).setOnCheckedChangeListener(this);

        DbHelper.getInstance().queryHairPackages(localPkgs);
        UiMessageHandler.showLoading(this, "请稍后...");
        new PkgListLoadThread(this).start();
    }
}
