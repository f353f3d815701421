/*
 * Shows one user's works in a waterfall list that can be pulled from both ends. The caller hands
 * over the first shares through a static field and passes the user's id, name and avatar as intent
 * extras. If no shares were handed over, onCreate clears the list and loads from page 1 on a
 * ShareListLoadThread. Tapping an image opens a slideshow over the whole list, starting at the
 * tapped position.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.FallImageAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.ShowPPT;
import com.mirodor.aimeishow.widget.PTR_Fall;

import java.util.ArrayList;
import java.util.List;

public class UserShareList extends BaseActivity implements ItemClickCallback {

    static final int MSG_LOADED = 3;

    static final int MSG_LOAD_FAILED = 4;

    PTR_Fall pullList;
    FallImageAdapter shareAdapter;

    long userId;
    private String userName;
    private String avatarUrl;

    List shares = new ArrayList<>();
    /**
     * Starts at 2, and only resetAndReload sets it back to 1. onCreate calls that method only when
     * no shares were handed over.
     */
    int pageNumber = 2;
    private static List pendingShares;

    /**
     * Must be called before the activity is started. The list goes into a static field shared by
     * all instances and is consumed by the next readArgs.
     */
    public static void putShareArgs(Intent intent, List pendingData,
                                    long uid, String userName, String avatarUrl) {
        pendingShares = pendingData;
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        intent.putExtra("avatar", avatarUrl);
    }

    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 refreshListener =
            new ShareListRefreshListener(this);

    Handler uiHandler = new ShareListHandler(this);

    final void resetAndReload() {
        // The adapter is told the data changed right after clearing, so it stops showing the old
        // items before the reload begins.
        shares.clear();
        shareAdapter.notifyDataSetChanged();

        pageNumber = 1;
        loadShares();
    }

    final void loadShares() {
        UiMessageHandler.showLoading(this, "");
        new ShareListLoadThread(this).start();
    }

    List pendingItems;

    /**
     * Pending shares are copied and the static field is cleared at once, so a later launch does
     * not reuse them.
     */
    private void readArgs() {
        if (pendingShares != null) {
            shares.addAll(pendingShares);
            pendingShares = null;
        }

        Bundle extras = getIntent().getExtras();
        // getExtras is dereferenced directly, so the intent must carry extras, as putShareArgs
        // provides.
        userId = extras.getLong("uid");
        userName = extras.getString("userName");
        avatarUrl = extras.getString("avatar");
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.img:
                Intent intent = new Intent(this, ShowPPT.class);
                // The whole shares list is passed with the tapped position, so the slideshow
                // starts on that image and can move through the rest.
                ShowPPT.putPersonalImageList(intent, shares, position, userName, avatarUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!restarting) {
            setContentLayout(R.layout.common_fall, 0);

            setTitleText("作品集");

            readArgs();

            pullList = (PTR_Fall) contentView;

            // Both pull directions go to the same refreshListener.
            pullList.setMode(PullToRefreshBase.Mode.BOTH);
            pullList.setOnRefreshListener(refreshListener);

            shareAdapter = new FallImageAdapter(this, pullList, shares, this);
            pullList.setAdapter(shareAdapter);

            if (shares.size() == 0)
                resetAndReload();
        }
    }
}
