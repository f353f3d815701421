/*
 * Shows a paged, pull-to-refresh list of Badge entries under two radio tabs, where the checked tab
 * sets type to 7 (left) or 8 (right). onCreate builds the list, wires up the tab group and the
 * refresh listener, then calls reload. reload resets page to 1, and loadFans shows a loading
 * dialog and starts LoadFansThread with this activity. The fans list is handed to
 * AttentionAdapter, and onItemClick reads rows from that same list, so row positions refer to it.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.AttentionAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class FanList extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, ItemClickCallback {
    AttentionAdapter adapter;
    PullToRefreshListView pullListView;
    /**
     * Raw List passed to the adapter and read by onItemClick; a row position is an index into it.
     */
    List fans = new ArrayList<Badge>();
    /**
     * Starts at 7 to match the left tab; onCheckedChanged switches it between 7 and 8.
     */
    int type = 7;
    int page = 1;

    /**
     * Resets paging to the first page before loading; runs on first show and on every tab change.
     */
    final void reload() {
        page = 1;
        loadFans();
    }

    Handler handler = new FanListHandler(this);

    private OnRefreshListener2 refreshListener = new FanListRefreshListener(this);
    List loadedFans;

    final void loadFans() {
        UiMessageHandler.showLoading(this, "");
        new LoadFansThread(this).start();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.loIr:
                Intent intent = new Intent(this, UserSpace.class);
                // The position comes from the adapter's row, so fans must stay in step with what
                // the adapter shows.
                Badge badge = (Badge) fans.get(position);
                UserSpace.launch(intent, badge.getUid(),
                        badge.getGid(), badge.getNickName(), badge.getAvatar());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.topbar_btn_left:
                type = 7;
                reload();
                break;
            case R.id.topbar_btn_right:
                type = 8;
                reload();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!restarting) {
            setContentLayout(R.layout.common_ptrlist, R.layout.topbar_with_tab);
            ((RadioButton) findViewById(R.id.topbar_btn_left)).setText("顾客");
            ((RadioButton) findViewById(R.id.topbar_btn_right)).setText("发型师");
            setTitleText("关  注");
            ((RadioGroup) findViewById(R.id.topbar_radGrp))
                    .setOnCheckedChangeListener(this);
            pullListView = (PullToRefreshListView) contentView;
            // BOTH lets a pull from either the top or the bottom reach refreshListener.
            pullListView.setMode(Mode.BOTH);
            pullListView.getRefreshableView().setDividerHeight(0);
            adapter = new AttentionAdapter(this, fans, this);
            pullListView.setAdapter(adapter);
            pullListView.setOnRefreshListener(refreshListener);
            // Loading starts only after the adapter and the refresh listener are attached.
            reload();
        }
    }
}
