/*
 * Shows the user's saved images in a pull-to-refresh waterfall view, with a title-bar button that
 * toggles the adapter's delete mode. Loading and deleting each show a loading dialog, then start
 * LoadCollectionThread or DeleteCollectionThread with this activity. Tapping an image opens
 * ShowPPT on the whole collection at that position. Tapping a delete mark stores the row in
 * delPosition, then starts the delete.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.FallImageAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.ShowPPT;
import com.mirodor.aimeishow.widget.PTR_Fall;

import java.util.ArrayList;
import java.util.List;

public class MyCollection extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, ItemClickCallback {
    PTR_Fall fallView;
    FallImageAdapter collectAdapter;
    List collections = new ArrayList<>();
    int page = 1;
    /**
     * Written by onItemClick before DeleteCollectionThread starts.
     */
    int delPosition;

    private void toggleManage() {
        // Flips the adapter's delete mode and sets the button label to match the new state.
        if (!collectAdapter.isDeleteMode()) {
            collectAdapter.setDeleteMode(true);
            rightButton.setText("取消管理");
        } else {
            collectAdapter.setDeleteMode(false);
            rightButton.setText("管理");
        }
    }

    private void deleteCollect() {
        UiMessageHandler.showLoading(this, "删除中...");
        new DeleteCollectionThread(this).start();
    }

    private void reload() {
        UiMessageHandler.showLoading(this, "");
        new LoadCollectionThread(this).start();
    }

    Handler handler = new MyCollectionHandler(this);

    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.img:
                Intent intent = new Intent(this, ShowPPT.class);
                ShowPPT.putImageList(intent, collections, position);
                startActivity(intent);
                // Leaves manage mode after opening the viewer, so the grid comes back in normal
                // mode.
                if (collectAdapter.isDeleteMode()) {
                    toggleManage();
                }
                break;
            case R.id.imgDel:
                delPosition = position;
                deleteCollect();
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnRight:
                toggleManage();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!restarting) {
            setContentLayout(R.layout.common_fall, 0);

            setTitleText("我的收藏");
            setRightButton(0, "管理", this);
            fallView = (PTR_Fall) contentView;
            // Only a pull-up triggers onRefresh, which calls reload.
            fallView.setMode(Mode.PULL_UP_TO_REFRESH);
            collectAdapter = new FallImageAdapter(this, fallView, collections,
                    this);
            fallView.setAdapter(collectAdapter);
            fallView.setOnRefreshListener(this);

            // The first load starts once the adapter and the refresh listener are attached.
            reload();
        }
    }
}
