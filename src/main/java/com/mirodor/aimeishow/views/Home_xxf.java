/*
 * Runs a pull-to-refresh waterfall list of Plan posts, with radio tabs for the digest, city and
 * followed feeds and a button to share a photo. Switching tab sets tabMode and currentTabId.
 * reloadList then resets pageNumber to 1, clears postList, notifies hairAdapter and calls
 * loadPosts, which shows a loading message and starts HomeXxfLoadThread. The city and focus tabs
 * need a session; without one, Login is started for a result whose request code equals the mode.
 * onActivityResult then finishes the switch or, on cancel, re-checks the previous tab. Item clicks
 * open the author's space, the picture viewer or a like request, and onActivityResult also syncs
 * comment counts, reloads, or forwards a picked photo to PictureFilter.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.WaterfallAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;
import com.mirodor.aimeishow.widget.DlgGetImage;
import com.mirodor.aimeishow.widget.PTR_Fall;

import java.util.ArrayList;
import java.util.List;

public class Home_xxf extends BaseActivity implements View.OnClickListener, ItemClickCallback
{
    PTR_Fall pullList;
    WaterfallAdapter hairAdapter;
    List<Plan> postList = new ArrayList<Plan>();
    /**
     * tabMode is 0 for the digest feed, 1 for city and 2 for focus, as set by the tab handlers and
     * onActivityResult.
     */
    int tabMode = 0;
    int pageNumber = 1;
    List pendingItems;
    private RadioGroup tabGroup;
    private int currentTabId = R.id.btnDigest;
    private int selectedPos;
    /**
     * modeCity and modeFocus double as the Login request codes, and codeComment, codeReload and
     * codePicture are the other request codes, so values 1 to 5 stay distinct in onActivityResult.
     */
    private final int modeCity = 1;
    private final int modeFocus = 2;
    private final int modeDigest = 1;
    private final int modeShot = 2;
    private final int codeComment = 3;
    private final int codeReload = 4;
    private final int codePicture = 5;

    /**
     * Field initializers run before onCreate, so this listener already exists when pullList is
     * wired up.
     */
    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 refreshListener = new HomeXxfRefreshListener(this);

    @Override
    public void onBackPressed()
    {
        AppUtils.exitApp(this);
    }

    @Override
    public void onItemClick(View which, int position)
    {
        Intent i;

        // position indexes postList, the list handed to hairAdapter, so it must still match the
        // shown rows; any other view id is ignored.
        switch (which.getId())
        {
            case R.id.imgAvatar:
                // 查看用户空间
                i = new Intent(this, UserSpace.class);
                Plan item = postList.get(position);
                UserSpace.launch(i, item.getUid(), item.getGid(), item.getNickName(), item.getAvatar());
                this.startActivity(i);
                break;
            case R.id.imgMain:
                // 查看大图
                i = new Intent(this, ShowPPT.class);
                ShowPPT.putImageList(i, postList, position);
                this.startActivity(i);
                break;
            // Liking needs a session: checkLogin decides, and praise then gets the tapped button
            // and the row's position.
            case R.id.btnPraise:
                // 点赞
                if (AppUtils.checkLogin(this))
                    this.praise((Button) which, position);
                break;
        }
    }

    private void praise(final Button which, int position)
    {
        // The loading message is shown before HomeXxfLikeThread starts, and the thread gets the
        // item, its position and the pressed button.
        final Plan item = postList.get(position);

        UiMessageHandler.showLoading(this, "处理中...");
        new HomeXxfLikeThread(this, item, position, which).start();
    }

    /**
     * 重新加载列表
     */
    final void reloadList()
    {
        // The order matters: pageNumber goes back to 1 and the adapter is told the list is empty
        // before loadPosts runs, so rows of the previous tab are gone from the list and the screen
        // before the first page is requested.
        this.pageNumber = 1;
        this.postList.clear();
        this.hairAdapter.notifyDataSetChanged();
        this.loadPosts();
    }

    /**
     * 加载发型列表
     */
    final void loadPosts()
    {
        UiMessageHandler.showLoading(this, "");
        new HomeXxfLoadThread(this).start();
    }

    /**
     * 处理登录、评论、选图等返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled Login re-checks currentTabId, which a tab click without a session left
        // unchanged, so the radio selection snaps back to the feed still shown; any other
        // cancelled request takes the same early return.
        if (resultCode == RESULT_CANCELED)
        {
            this.tabGroup.check(this.currentTabId);
            return;
        }

        switch (requestCode)
        {
            // Login succeeded for the tab that asked for it, because the request code equals that
            // tab's mode, so the switch that onClick does directly when logged in is finished
            // here.
            case modeFocus:
                this.tabMode = modeFocus;
                this.currentTabId = R.id.btnFocus;
                this.reloadList();
                break;
            case modeCity:
                this.tabMode = modeCity;
                this.currentTabId = R.id.btnCity;
                this.reloadList();
                break;
            // A missing extra reads as -1, and the count is written and the list redrawn only when
            // it is present and different: 5 returned for an item showing 3 sets 5, while 3
            // changes nothing.
            case codeComment:
                // 同步评论个数
                int commentCnt = data.getIntExtra("commentCnt", -1);
                Plan item = postList.get(selectedPos);
                if (commentCnt != -1 && commentCnt != item.getCommentCount())
                {
                    item.setCommentCount(commentCnt);
                    this.hairAdapter.notifyDataSetChanged();
                }
                break;
            case codeReload:
                this.reloadList();
                break;
            case codePicture:
                // The picked image path from DlgGetImage's extra is handed on to PictureFilter.
                String photoPath = data.getExtras().getString(DlgGetImage.EXTRA_IMAGE_PATH);
                Intent i = new Intent(this, PictureFilter.class);
                PictureFilter.putFilePath(i, photoPath);
                this.startActivity(i);
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnCity:
                if (UserSession.getInstance().isLoggedIn())
                {
                    this.tabMode = modeCity;
                    this.currentTabId = R.id.btnCity;
                    this.reloadList();
                }
                else
                    this.startActivityForResult(new Intent(this, Login.class), modeCity);
                break;
            case R.id.btnFocus:
                if (UserSession.getInstance().isLoggedIn())
                {
                    this.tabMode = modeFocus;
                    this.currentTabId = R.id.btnFocus;
                    this.reloadList();
                }
                else
                    this.startActivityForResult(new Intent(this, Login.class), modeFocus);
                break;
            case R.id.btnDigest:
                this.tabMode = 0;
                this.currentTabId = R.id.btnDigest;
                this.reloadList();
                break;
            case R.id.btnShot:
                if (AppUtils.checkLogin(this))
                {
                    // This is checked only after checkLogin passes, so getLoginUser is read with a
                    // session; gid 9 accounts get a toast instead of the image picker.
                    if (UserSession.getInstance().getLoginUser().getGid() == 9)
                    {
                        UiMessageHandler.showToast("抱歉,沙龙暂不支持分享图片!");

                    } else
                    {
                        // The picker's result comes back through onActivityResult under
                        // codePicture.
                        DlgGetImage.show(this, this.codePicture);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.com_ptrfall_2, R.layout.tbar_viewhairs_xxf);

        // contentView comes from setContentLayout, and the root of com_ptrfall_2 must be a
        // PTR_Fall for this cast to hold.
        pullList = (PTR_Fall) this.contentView;
        tabGroup = (RadioGroup) this.findViewById(R.id.tab);
        this.findViewById(R.id.btnDigest).setOnClickListener(this);
        this.findViewById(R.id.btnCity).setOnClickListener(this);
        this.findViewById(R.id.btnFocus).setOnClickListener(this);
        this.findViewById(R.id.btnShot).setOnClickListener(this);
        hairAdapter = new WaterfallAdapter(this, pullList, postList, this);
        pullList.setAdapter(hairAdapter);
        pullList.setOnRefreshListener(this.refreshListener);

        this.tabMode = 0;
        // Checking a radio from code does not fire its click listener, so the first digest load is
        // started explicitly by reloadList.
        tabGroup.check(R.id.btnDigest);
        this.reloadList();
    }

    /**
     * Like refreshListener, this is built at construction, so it exists before onCreate starts the
     * first load.
     */
    Handler handler = new HomeXxfHandler(this);
}
