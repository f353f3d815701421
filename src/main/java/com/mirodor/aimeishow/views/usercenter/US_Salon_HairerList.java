/*
 * Lists the hairdressers of a salon as Badge items in a non-refreshing list and opens a user's
 * space when an item is tapped. The caller hands the list over through a static field before
 * starting the activity, and onCreate copies and clears it once.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.AttentionAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Badge;

import java.util.ArrayList;
import java.util.List;

public class US_Salon_HairerList extends BaseActivity implements ItemClickCallback {

    private PullToRefreshListView listView;
    private AttentionAdapter hairerAdapter;
    private List hairerList = new ArrayList<Badge>();

    /**
     * Holds the hand-off list between the caller and the next onCreate. It is shared by all
     * instances.
     */
    private static List pendingHairerList;

    /**
     * Must be called before the activity is started. The list is kept in the static field, not in
     * the intent.
     */
    public static void setPendingHairers(Intent intent, List badgeList) {
        pendingHairerList = badgeList;
    }

    private void loadPendingHairers() {
        if (pendingHairerList != null) {
            hairerList.addAll(pendingHairerList);
        }
        // Cleared even when it was already null, so each hand-off is used by exactly one onCreate
        // and a later launch starts with an empty list.
        pendingHairerList = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!restarting) {
            setContentLayout(R.layout.common_ptrlist, 0);
            setTitleText("店内发型师");

            loadPendingHairers();

            // The cast only works if the root of the common_ptrlist layout is a
            // PullToRefreshListView.
            listView = (PullToRefreshListView) contentView;
            // Pull-to-refresh is disabled, so the list only ever shows the handed-over badges.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            listView.getRefreshableView().setDividerHeight(0);

            hairerAdapter = new AttentionAdapter(this, hairerList, this);
            listView.setAdapter(hairerAdapter);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.loIr:
                Intent intent = new Intent(this, UserSpace.class);
                // The position indexes hairerList, the same list the adapter was given, so it maps
                // to the tapped row.
                Badge badge = ((Badge) hairerList.get(position));
                UserSpace.launch(intent, badge.getUid(), badge.getGid(), badge.getNickName(), badge.getAvatar());
                startActivity(intent);
                break;
        }
    }
}
