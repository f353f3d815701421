/*
 * Message center with two tabs over one pull-to-refresh list: the left tab shows notifications
 * through msgAdapter, and the right tab shows private conversations through privateAdapter.
 * Switching tabs swaps the list's adapter and calls reload, which resets page to 1 and starts
 * LoadMsgThread behind a loading dialog. The "toNotify" extra, written by setToNotify and read by
 * readExtras, picks the starting tab in both onCreate and onNewIntent. Long-pressing a private row
 * offers a delete entry handled by MsgRemoveClickListener. Deletes run in DeleteMsgThread or
 * RecallMsgThread, and each is given the row position.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.ConversationAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.listener.ItemClickListener;
import com.mirodor.aimeishow.model.UserProfile;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity implements View.OnClickListener,
        ItemClickCallback, ItemClickListener {
    PullToRefreshListView listView;
    private RadioButton notifyTab;
    RadioButton privateTab;
    ConversationAdapter privateAdapter;
    BaseAdapter msgAdapter = new MsgAdapter(this);
    List notifyList;
    List privateList;
    /**
     * Backs privateAdapter; onItemClick looks up clicked rows in it by position.
     */
    List privateMsgs = new ArrayList<UserProfile>();
    List notifyMsgs = new ArrayList<UserProfile>();
    int page = 1;
    /**
     * Six distinct int codes, 1 through 6.
     */
    static final int MSG_PRIVATE_LOADED = 1;
    static final int MSG_PRIVATE_LOAD_FAILED = 2;
    static final int MSG_NOTIFY_LOADED = 3;
    static final int MSG_NOTIFY_LOAD_FAILED = 4;
    static final int MSG_PRIVATE_DELETED = 5;
    static final int MSG_NOTIFY_DELETED = 6;

    private OnRefreshListener2 refreshListener = new MsgRefreshListener(this);

    ItemClickCallback itemListener = new MsgItemClickCallback(this);
    Handler handler = new MsgHandler(this);

    void deletePrivateMsg(long userId, long msgListId, int position) {
        UiMessageHandler.showLoading(this, "删除中...");
        new DeleteMsgThread(this, userId, msgListId, position).start();
    }

    ItemClickListener deleteListener = new MsgItemClickListener(this);

    public static void setToNotify(Intent intent, boolean toNotify) {
        intent.putExtra("toNotify", toNotify);
    }

    final void reload() {
        page = 1;
        loadMessages();
    }

    /**
     * Defaults to true, so an intent with no extras opens the notification tab.
     */
    private boolean openNotify = true;

    final void deleteNotifyMsg(long userId, long messageId, int position) {
        UiMessageHandler.showLoading(this, "删除中...");
        new RecallMsgThread(this, userId, messageId, position).start();
    }

    final void loadMessages() {
        UiMessageHandler.showLoading(this, "");
        new LoadMsgThread(this).start();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both branches below look up the clicked row in privateMsgs by position.
        UserProfile profile = (UserProfile) privateMsgs.get(position);
        switch (view.getId()) {
            // Tapping the row opens the chat screen for the other user with an empty draft
            // message.
            case R.id.loIr: {
                Intent intent = new Intent(this, MsgItemList.class);
                MsgItemList.putChatExtras(intent, profile.getOtherUid(),
                        profile.getNickName(), "");
                startActivity(intent);
                break;
            }
            // Tapping the avatar opens that user's space instead of the chat.
            case R.id.imgAvatar: {
                UserProfile user = (UserProfile) privateMsgs.get(position);
                Intent intent = new Intent(this, UserSpace.class);
                UserSpace.launch(intent, user.getOtherUid(), user.getGid(),
                        user.getNickName(), user.getAvatar());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The dialog has a single entry; MsgRemoveClickListener gets the row position, so the
        // delete acts on the row that was pressed.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"删除本条私信"},
                        new MsgRemoveClickListener(this, position))
                .create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.topbar_btn_left:
                // Swaps adapters on the same list, then reloads from page 1 for the tab now shown.
                listView.setAdapter(msgAdapter);
                reload();
                break;
            case R.id.topbar_btn_right:
                listView.setAdapter(privateAdapter);
                reload();
                break;

            default:
                break;
        }
    }

    private void readExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getBoolean returns false when the key is missing, so extras without "toNotify" open
            // the private tab.
            openNotify = b.getBoolean("toNotify");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!restarting) {
            setContentLayout(R.layout.common_ptrlist, R.layout.topbar_with_tab_1);
            readExtras();
            notifyTab = (RadioButton) findViewById(R.id.topbar_btn_left);
            privateTab = (RadioButton) findViewById(R.id.topbar_btn_right);
            notifyTab.setText("消息");
            privateTab.setText("私信");
            notifyTab.setOnClickListener(this);
            privateTab.setOnClickListener(this);
            listView = (PullToRefreshListView) contentView;
            listView.setMode(Mode.BOTH);
            ListView lv = listView.getRefreshableView();
            // One-pixel light grey dividers between rows.
            lv.setDivider(new ColorDrawable(0xFFE0E0E0));
            lv.setDividerHeight(1);
            // This activity serves as both the click and the long-click callback for conversation
            // rows.
            privateAdapter = new ConversationAdapter(this, privateMsgs,
                    this, this);
            listView.setOnRefreshListener(refreshListener);
            if (openNotify) {
                notifyTab.setChecked(true);
                listView.setAdapter(msgAdapter);
            } else {
                listView.setAdapter(privateAdapter);
            }
            // Loads for whichever tab was chosen just above.
            reload();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first so readExtras sees the new intent's extras rather than the
        // ones that launched the activity.
        setIntent(intent);
        readExtras();
        if (openNotify) {
            notifyTab.setChecked(true);
            listView.setAdapter(msgAdapter);
        } else {
            // Both tabs are set explicitly here, since the activity may already be showing the
            // other one.
            privateTab.setChecked(true);
            listView.setAdapter(privateAdapter);
        }
        reload();
    }

}
