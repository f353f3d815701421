/*
 * Chat screen with one other user: a pull-down list of messages, a text box, and a toggle menu for
 * smileys, picking an image and taking a photo. The target uid, the draft text and the title come
 * from extras written by putChatExtras. onCreate and onNewIntent read these extras and call reset,
 * which empties the list and loads page 1 through LoadMessagesThread. Text is sent through
 * SendMessageThread and images through SendImageThread, which starts after imagePath is set from
 * the gallery or camera result. Tapping a smiley in the face pager appends the matching smiley to
 * the text box.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.ChatAdapter;
import com.mirodor.aimeishow.adapter.FacePagerAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.listener.LengthLimitWatcher;
import com.mirodor.aimeishow.model.ErrorInfo;
import com.mirodor.aimeishow.utils.SmileyManager;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.HackyViewPager;
import com.mirodor.aimeishow.widget.ResizeLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MsgItemList extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, ItemClickCallback {
    PullToRefreshListView listView;
    ChatAdapter chatAdapter;
    List chatItems;
    long targetUid;
    EditText contentEdit;
    InputMethodManager inputManager;
    View menuView;
    private View sendMenuView;
    private View faceSelectView;
    private HackyViewPager faceViewPager;
    private Uri cameraUri;
    List messages = new ArrayList<>();
    int faceTotalPages = 0;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, to
     * tell a gallery pick from a camera capture.
     */
    private final int requestPick = 0x01;
    private final int requestCapture = 0x02;

    /**
     * These keys must match the ones read in readExtras; content becomes the initial draft and
     * name becomes the title.
     */
    public static void putChatExtras(Intent intent, long target, String name,
            String content) {
        intent.putExtra("uid", target);
        intent.putExtra("msg", content);
        intent.putExtra("userName_to", name);
    }

    /**
     * Clearing and notifying before the load keeps the previous chat from showing while the new
     * one loads.
     */
    private void reset() {
        messages.clear();
        chatAdapter.notifyDataSetChanged();
        page = 1;
        loadMessages();
    }

    int page = 1;

    private void loadMessages() {
        UiMessageHandler.showLoading(this, "");
        new LoadMessagesThread(this).start();
    }

    private void sendMessage() {
        UiMessageHandler.showLoading(this, "发送中...");
        new SendMessageThread(this).start();
    }

    private void sendImage() {
        UiMessageHandler.showLoading(this, "发送中...");
        new SendImageThread(this).start();
    }

    private void readExtras() {
        // Expects the intent to carry extras. contentEdit must already exist, because its text is
        // set here.
        Bundle b = getIntent().getExtras();
        targetUid = b.getLong("uid");
        contentEdit.setText(b.getString("msg"));
        setTitleText(b.getString("userName_to"));
    }

    /**
     * Set by onActivityResult just before sendImage starts its thread.
     */
    String imagePath = "";

    Handler handler = new MsgItemListHandler(this);



    @Override
    public void onItemClick(View v, int position) {
        // The position indexes smileyTexts, and replaceSmileys turns that text into a displayable
        // span. The span is appended at the end of the box, not at the cursor.
        CharSequence spannable = SmileyManager.getInstance().replaceSmileys(SmileyManager.smileyTexts[position]);
        contentEdit.append(spannable);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-down loads without reset, so the messages already shown stay in the list.
        loadMessages();
    }

    public void updateFaces() {
        // Rounds the page count up at 28 faces per page: 56 bitmaps give 2 pages, and 60 give 60 /
        // 28 + 1 = 3.
        if (SmileyManager.smileyBitmaps.length % 28 == 0) {
            faceTotalPages = SmileyManager.smileyBitmaps.length / 28;
        } else {
            faceTotalPages = SmileyManager.smileyBitmaps.length / 28 + 1;
        }
        List<ErrorInfo> types = new ArrayList<ErrorInfo>();
        ErrorInfo e = new ErrorInfo(R.drawable.app_panel_expression_icon, "表情");
        ErrorInfo e1 = new ErrorInfo(R.drawable.app_panel_pic_icon, "图片");
        ErrorInfo e2 = new ErrorInfo(R.drawable.app_panel_video_icon, "拍照");
        types.add(e);
        types.add(e1);
        types.add(e2);
        // These view lookups also give onClick and onKeyDown the panels they toggle, so
        // updateFaces must run before any click.
        menuView = findViewById(R.id.msg_menu);
        sendMenuView = findViewById(R.id.sendmsg_menuview);
        faceSelectView = findViewById(R.id.qqface_selectview);
        faceViewPager = (HackyViewPager) findViewById(R.id.vp_qqface);
        // Uses the same page size of 28, with this activity as the click callback, so taps on a
        // face land in onItemClick.
        faceViewPager.setAdapter(new FacePagerAdapter(this,
                SmileyManager.smileyBitmaps, 28, this));
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.pi_qqface);
        circlePageIndicator.setViewPager(faceViewPager);
        circlePageIndicator.setPageColor(0xFFC2C2C2);
        circlePageIndicator.setStrokeColor(0xFFC2C2C2);
        circlePageIndicator.setFillColor(0xFFFF548B);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case requestPick:
                // If the query returns no cursor, the calls below throw, and the catch falls back
                // to the URI's own path.
                Uri uri = data.getData();
                Cursor cursor = this.getContentResolver().query(uri, null,
                        null, null, null);
                String path = "";
                try {
                    cursor.moveToFirst();
                    path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                } catch (Exception e) {
                    e.printStackTrace();
                    path = uri.getPath();
                }
                // Closed only when present, since a failed query leaves it null.
                if (cursor != null) {
                    cursor.close();
                }
                imagePath = path;
                sendImage();
                break;
            case requestCapture:
                // Reads back the row inserted in onClick for the camera output; if the query
                // returns null, nothing is sent.
                cursor = getContentResolver().query(cameraUri, null, null, null,
                        null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // Takes the column at index 1 of that row as the image path.
                    imagePath = cursor.getString(1);
                    cursor.close();
                    sendImage();
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                sendMessage();
                break;
            case R.id.btnGetImage:
                // Toggles the menu. Opening it hides the keyboard and always shows the action grid
                // rather than the face grid.
                if (menuView.getVisibility() == View.VISIBLE) {
                    menuView.setVisibility(View.GONE);
                } else {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (sendMenuView.getVisibility() == View.GONE) {
                        sendMenuView.setVisibility(View.VISIBLE);
                    }
                    if (faceSelectView.getVisibility() == View.VISIBLE) {
                        faceSelectView.setVisibility(View.GONE);
                    }
                    menuView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.qqface:
                // Switches from the action grid to the face grid at page 0, but only when the
                // action grid is showing.
                if (sendMenuView.getVisibility() == View.VISIBLE) {
                    sendMenuView.setVisibility(View.GONE);
                    faceSelectView.setVisibility(View.VISIBLE);
                    faceViewPager.setCurrentItem(0);
                }
                break;
            case R.id.picture:
                // The result returns to onActivityResult under requestPick.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPick);
                break;
            case R.id.video:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Inserting an empty row gives the camera a URI to write into. It is kept in
                // cameraUri so onActivityResult can query it.
                ContentValues values = new ContentValues();
                cameraUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, requestCapture);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!restarting) {
            setContentLayout(R.layout.lo_msgitemlist, 0);
            contentEdit = (EditText) findViewById(R.id.etContent);
            // The limit is passed as 100.
            contentEdit.addTextChangedListener(new LengthLimitWatcher(100));
            findViewById(R.id.btnSend).setOnClickListener(this);
            findViewById(R.id.btnGetImage).setOnClickListener(this);
            findViewById(R.id.qqface).setOnClickListener(this);
            findViewById(R.id.picture).setOnClickListener(this);
            findViewById(R.id.video).setOnClickListener(this);
            // Must come after the contentEdit lookup, because readExtras sets its text.
            readExtras();
            listView = (PullToRefreshListView) findViewById(R.id.coment_listView);
            ListView lv = listView.getRefreshableView();
            lv.setDividerHeight(0);
            chatAdapter = new ChatAdapter(this, messages);
            lv.setAdapter(chatAdapter);
            // Only a pull-down refreshes, and this activity is the listener.
            listView.setMode(Mode.PULL_DOWN_TO_REFRESH);
            listView.setOnRefreshListener(this);
            inputManager = (InputMethodManager) super
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            ((ResizeLayout) findViewById(R.id.rootLay))
                    .setOnResizeListener(new ListScrollListener(this));
            updateFaces();
            // Runs last, after the adapter exists, because reset notifies chatAdapter.
            reset();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes only the first back press (repeat count 0), and only while the menu is visible, to
        // close the menu; otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
                && menuView.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private android.support.v4.view.PagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(
            MsgItemList.this);

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so readExtras reads the new conversation's extras; reset then
        // drops the old messages.
        setIntent(intent);
        readExtras();
        reset();
    }
}
