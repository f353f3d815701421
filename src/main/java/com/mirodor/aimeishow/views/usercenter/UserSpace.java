/*
 * Profile screen for another account, with two layouts chosen in onCreate by the gid from the
 * launch Intent: 9 builds the salon layout and any other value builds the user layout. Each init
 * method binds its own views, sizes four thumbnails plus the share-count button, and starts a
 * background load; refreshFocus then starts a user-info load. Background threads work on shared
 * fields such as userInfo, userShares and salonHairers and can post to handler. refreshUserView
 * and refreshSalonView copy userInfo into whichever layout is active. Actions that need login open
 * the Login screen for a result and resume in onActivityResult.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.model.ThresholdSet;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.common.PictureShow;
import com.mirodor.aimeishow.views.reserve.Reserve;
import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;
import com.mirodor.aimeishow.widget.ZStarBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户空间：gid 为 9 时显示店家界面，否则显示用户界面
 */
public class UserSpace extends BaseActivity implements View.OnClickListener {

    private TextView tvSignature;

    private TextView tvLocation;

    private TextView tvSalon;

    private TextView tvAddr;

    private TextView tvUserName;

    private EditText etMessage;

    private ZStarBar starBar;

    private LinearLayout loPrices;

    private TextView tvCutPrice;

    private TextView tvPermPrice;

    private TextView tvDyePrice;

    private TextView tvNursePrice;

    private Button btnFocus;

    private Button btnShareCount;

    private Button btnReserve;

    private Button btnValuation;
    private ZMarkedAvatar imgAvatar;

    /**
     * Id of the viewed account, read from the Intent; compared with the login uid to block a chat
     * with oneself and to hide the follow button.
     */
    long userId;

    private String userName;

    private String avatarUrl;

    /**
     * Gets the four thumbnail views added by whichever init method runs; both layouts use the ids
     * img0 to img3.
     */
    List<RecycleImageView> imageViews = new ArrayList<RecycleImageView>();

    /**
     * Stays null on the user layout. The salon layout sets it to an empty list before loading, and
     * grpImgs treats null and empty alike.
     */
    List<Badge> salonHairers;

    /**
     * grpImgs opens the share list only when this is non-null and non-empty; otherwise it shows a
     * toast.
     */
    List<Plan> userShares;

    /**
     * Non-null from construction, so reads before the first load see an empty ShopDetail rather
     * than null.
     */
    ShopDetail userInfo = new ShopDetail();

    /**
     * Starts at 7; readIntentExtras also maps a missing or zero extra to 7, and only 9 selects the
     * salon layout.
     */
    private int gid = 7;

    /**
     * These request codes are final ints with constant initializers, which makes them compile-time
     * constants and lets onActivityResult use them as case labels.
     */
    private final int requestCodeGallery = 3;

    private final int requestCodeReserve = 4;

    private final int requestCodeMsg = 1;

    private final int requestCodeFocus = 2;

    private final int requestCodeBind = 5;

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that builds the
     * activity.
     */
    Handler handler = new UserSpaceHandler(this);

    /**
     * 把要查看的用户信息放入 Intent
     * @param from 要启动本界面的 Intent
     * @param uid 用户ID
     * @param gid 用户的 gid
     * @param uname 用户呢称
     * @param uavatarUrl 用户头像地址
     */
    public static void launch(Intent from, long uid, int gid, String uname,
                              String uavatarUrl) {
        // Only fills extras on the given Intent; the caller still has to start it.
        // readIntentExtras reads these same four keys back.
        from.putExtra("uid", uid);
        from.putExtra("username", uname);
        from.putExtra("avatar", uavatarUrl);
        from.putExtra("gid", gid);
    }

    /**
     * 应用图片布局
     * @param imageViews RecycleImageView 集合
     */
    private void applyImageLayout(List imageViews) {
        // Five items share a row: the display width less 10 times 4 and 8 times 2, divided by 5.
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // For a 720 pixel wide display this gives (720 - 40 - 16) / 5 = 132 by integer division,
        // and any remainder is left unused.
        int itemSize = (display.getWidth() - 10 * 4 - 8 * 2) / 5;
        int childCount = imageViews.size();
        // One LayoutParams object is shared by all five views, so each gets the same square size
        // and 5 pixel margins on every side.
        LayoutParams paramImg = new LayoutParams(itemSize, itemSize);
        paramImg.setMargins(5, 5, 5, 5);
        for (int i = 0; i < childCount; i++) {
            RecycleImageView img = (RecycleImageView) imageViews.get(i);
            img.setScaleType(ScaleType.CENTER_CROP);
            img.setLayoutParams(paramImg);
        }
        // The share-count button gets the same square size, so btnShareCount must be bound before
        // this call, as both init methods do.
        btnShareCount.setLayoutParams(paramImg);
    }

    /**
     * 初始化用户界面
     */
    private void initUserView() {
        // The user layout. Every view field bound here is used by refreshUserView, so that method
        // works only after this init.
        setContentLayout(R.layout.lo_userspace, 0);
        setTitleText(userName);
        tvSignature = (TextView) findViewById(R.id.tvSignature);
        tvLocation = (TextView) findViewById(R.id.tvProvinceAndCity);
        tvSalon = (TextView) findViewById(R.id.tvSalon);
        tvAddr = (TextView) findViewById(R.id.tvAddr);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        starBar = (ZStarBar) findViewById(R.id.starBar);
        btnFocus = (Button) findViewById(R.id.btnFocus);
        btnShareCount = (Button) findViewById(R.id.btnShareCnt);
        etMessage = (EditText) findViewById(R.id.etMsg);
        btnValuation = (Button) findViewById(R.id.btnValuation);
        imgAvatar = (ZMarkedAvatar) findViewById(R.id.imgAvatar);
        btnReserve = (Button) findViewById(R.id.btnReserve);
        loPrices = (LinearLayout) findViewById(R.id.loPrices);
        tvCutPrice = (TextView) findViewById(R.id.tvXiJianChui);
        tvPermPrice = (TextView) findViewById(R.id.tvPerm);
        tvDyePrice = (TextView) findViewById(R.id.tvDye);
        tvNursePrice = (TextView) findViewById(R.id.tvNurse);

        // Every listener set here is this activity, and onClick switches on the view id.
        findViewById(R.id.btnSendMsg).setOnClickListener(this);
        findViewById(R.id.btnCall).setOnClickListener(this);
        findViewById(R.id.grpImgs).setOnClickListener(this);
        btnReserve.setOnClickListener(this);
        btnValuation.setOnClickListener(this);
        btnFocus.setOnClickListener(this);
        imgAvatar.setOnClickListener(this);

        // Shows the name and avatar from the Intent at once; refreshUserView later replaces the
        // name with userInfo's nickname.
        tvUserName.setText(userName);
        imgAvatar.setImageUri(avatarUrl);

        imageViews.add((RecycleImageView) findViewById(R.id.img0));
        imageViews.add((RecycleImageView) findViewById(R.id.img1));
        imageViews.add((RecycleImageView) findViewById(R.id.img2));
        imageViews.add((RecycleImageView) findViewById(R.id.img3));
        applyImageLayout(imageViews);
        loadUserShares();
    }

    /**
     * 初始化店家界面
     */
    private void initSalonView() {
        // The salon layout binds only the fields refreshSalonView uses. tvLocation, btnFocus,
        // starBar and the price views stay null here, so refreshUserView and updateFocusButton
        // must not run on this layout.
        setContentLayout(R.layout.lo_salon_space, 0);
        setTitleText(userName);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        imgAvatar = (ZMarkedAvatar) findViewById(R.id.imgAvatar);
        btnShareCount = (Button) findViewById(R.id.btnShareCnt);
        btnStoreAddr = (Button) findViewById(R.id.btnStoreAddr);
        btnStoreTel = (Button) findViewById(R.id.btnStoreTel);
        tvStoreDesc = (TextView) findViewById(R.id.tvStoreDesc);
        etMessage = (EditText) findViewById(R.id.etMsg);

        findViewById(R.id.btnBind).setOnClickListener(this);
        btnStoreAddr.setOnClickListener(this);
        btnStoreTel.setOnClickListener(this);
        findViewById(R.id.grpImgs).setOnClickListener(this);
        findViewById(R.id.btnSendMsg).setOnClickListener(this);
        imgAvatar.setOnClickListener(this);

        tvUserName.setText(userName);
        imgAvatar.setImageUri(avatarUrl);

        // Set to an empty list before the load, so grpImgs finds an empty list, not null, while
        // nothing has arrived.
        salonHairers = new ArrayList<>();
        imageViews.add((RecycleImageView) findViewById(R.id.img0));
        imageViews.add((RecycleImageView) findViewById(R.id.img1));
        imageViews.add((RecycleImageView) findViewById(R.id.img2));
        imageViews.add((RecycleImageView) findViewById(R.id.img3));
        applyImageLayout(imageViews);
        loadSalonHairers();
    }

    /**
     * 设置关注按钮的文字和选中状态
     * @param showFollow 为 true 时显示“关 注”，否则显示“取消关注”
     */
    final void updateFocusButton(boolean showFollow) {
        // The button is selected exactly when it offers to unfollow; btnFocus is bound only by
        // initUserView.
        if (showFollow) {
            btnFocus.setText("关 注");
            btnFocus.setSelected(false);
        } else {
            btnFocus.setText("取消关注");
            btnFocus.setSelected(true);
        }
    }

    /**
     * 显示加载框并在后台线程加载用户数据
     */
    private void loadUserShares() {
        UiMessageHandler.showLoading(this, "");
        new LoadUserProductsThread(this).start();
    }

    /**
     * 显示加载框并在后台线程加载店家数据
     */
    private void loadSalonHairers() {
        UiMessageHandler.showLoading(this, "");
        new LoadUserSharesThread(this).start();
    }

    /**
     * 显示加载框并在后台线程加载用户信息
     */
    private void refreshFocus() {
        // Runs a LoadUserInfoThread. It is called from onCreate and again after a login started by
        // the follow button.
        UiMessageHandler.showLoading(this, "");
        new LoadUserInfoThread(this).start();
    }

    /**
     * 发送关注用户的请求
     */
    final void toggleFocusRequest() {
        // Sends the opposite of the current state: when isFollowed is true it sends
        // setFollow(false, ...). The network call runs on the calling thread, and only the result
        // handling moves to the UI thread through runOnUiThread.
        boolean following = userInfo.isFollowed();
        ApiResult result = AimeiApi.getInstance().setFollow(!following,
                UserSession.getInstance().getLoginUser().getUid(), userId);
        UiMessageHandler.dismissLoading();
        // following is the state from before the request, passed along with the API result.
        runOnUiThread(new AttentionToggleRunnable(this, result, following));
    }

    /**
     * 在后台线程发送绑定请求
     */
    private void sendBindRequest() {
        new BindAccountThread(this).start();
    }

    /**
     * 刷新用户界面
     */
    final void refreshUserView() {
        // Province and city are joined with no separator between them.
        tvLocation.setText(userInfo.getProvince() + userInfo.getCity());
        tvAddr.setText(userInfo.getAddress());
        tvSalon.setText(userInfo.getSalon());
        if (TextUtils.isEmpty(userInfo.getIntroduce())) {
            tvSignature.setText("该用户太低调,还没有添加个性签名!");
        } else
            tvSignature.setText(userInfo.getIntroduce());
        // The follow button is hidden when the viewer is the viewed account. Otherwise it offers
        // follow when isFollowed is false and unfollow when it is true.
        if (UserSession.getInstance().isLoggedIn()
                && UserSession.getInstance().getLoginUser().getUid() == userId)
            btnFocus.setVisibility(View.GONE);
        else
            updateFocusButton(!userInfo.isFollowed());
        setTitleText(userInfo.getNickName());
        tvUserName.setText(userInfo.getNickName());
        // The avatar from the Intent wins when present; userInfo's avatar is used only when the
        // Intent gave none or an empty one. The gid mark always comes from userInfo.
        if (TextUtils.isEmpty(avatarUrl))
            imgAvatar.setImageUri(userInfo.getAvatar());
        imgAvatar.setGid(userInfo.getGid());
        // Only gid 8 makes the price row, the reserve and valuation buttons and the star bar
        // visible. Nothing hides them for other values, so their visibility then comes from the
        // layout.
        if (8 == userInfo.getGid()) {
            loPrices.setVisibility(View.VISIBLE);
            // Each price field is an index into its label array, so it must lie within that
            // array's bounds or the lookup throws ArrayIndexOutOfBoundsException.
            ThresholdSet priceRange = userInfo.getPriceList();
            tvCutPrice
                    .setText(ThresholdSet.rangeLabelsLow[priceRange.getCut()]);
            tvPermPrice
                    .setText(ThresholdSet.rangeLabelsMid[priceRange.getPerm()]);
            tvDyePrice
                    .setText(ThresholdSet.rangeLabelsHigh[priceRange.getDye()]);
            tvNursePrice
                    .setText(ThresholdSet.rangeLabelsTop[priceRange.getCare()]);
            btnReserve.setVisibility(View.VISIBLE);
            btnValuation.setVisibility(View.VISIBLE);
            starBar.setVisibility(View.VISIBLE);
            starBar.setPoint(userInfo.getCredits());
        }
        ((Button) findViewById(R.id.btnShareCnt)).setText(userInfo.getShareCount()
                + "\n全部");
    }

    private Button btnStoreAddr; // 地址

    private Button btnStoreTel; // 电话

    private TextView tvStoreDesc; // 描述

    /**
     * 刷新店家界面
     */
    final void refreshSalonView() {
        // Needs the salon layout from initSalonView, since btnStoreAddr, btnStoreTel and
        // tvStoreDesc are bound only there.
        btnStoreAddr.setText(userInfo.getAddress());
        btnStoreTel.setText(userInfo.getMobile());
        if (TextUtils.isEmpty(userInfo.getIntroduce()))
            tvStoreDesc.setText("该店家太低调,还没有添加描述信息!");
        else
            tvStoreDesc.setText(userInfo.getIntroduce());
        setTitleText(userInfo.getNickName());
        tvUserName.setText(userInfo.getNickName());
        // Same avatar rule as refreshUserView: userInfo's avatar is used only when the Intent gave
        // none.
        if (TextUtils.isEmpty(avatarUrl))
            imgAvatar.setImageUri(userInfo.getAvatar());
        imgAvatar.setGid(userInfo.getGid());
    }

    /**
     * Expects the Intent to carry the extras that launch writes. getExtras returns null for an
     * Intent with no extras, and a missing uid reads as 0.
     */
    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        userId = bundle.getLong("uid");
        userName = bundle.getString("username");
        avatarUrl = bundle.getString("avatar");
        // A missing gid and an explicit 0 both become 7, so any value but 9 still selects the user
        // layout.
        gid = bundle.getInt("gid", 7);
        if (gid == 0)
            gid = 7;
    }

    /**
     * 从登录页返回后，继续发私信、绑定或重新加载用户信息
     * @param requestCode   请求Code
     * @param resultCode    结果Code
     * @param data          返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login, including leaving with back, drops the pending action; any other
        // result resumes the action that asked for login.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        switch (requestCode) {
            case requestCodeMsg:
                openChat();
                break;
            // After a login for the follow button, no follow request is sent here; only the user
            // info is reloaded.
            case requestCodeFocus:
                refreshFocus();
                break;
            case requestCodeBind:
                sendBindRequest();
                break;
        }
    }

    /**
     * 已登录时给对方发私信（自己除外）
     */
    private void openChat() {
        // Assumes a logged-in user: callers reach this only after an isLoggedIn check or a login
        // result that was not cancelled.
        if (UserSession.getInstance().getLoginUser().getUid() == userId) {
            UiMessageHandler.showToast("你想给自己发私信吗?");
            return;
        }
        Intent it = new Intent(this, MsgItemList.class);
        // The typed text goes along to the chat screen, and the field is cleared after the
        // activity starts.
        MsgItemList.putChatExtras(it, userId, userName, etMessage.getText().toString());
        startActivity(it);
        etMessage.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAvatar:
                // Shows userInfo's large avatar, not the avatarUrl from the Intent.
                PictureShow.show(this, userInfo.getAvatarBig());
                break;
            case R.id.btnBind:
                // When not logged in, Login opens with requestCodeBind, so onActivityResult sends
                // the bind after a successful login.
                if (!UserSession.getInstance().isLoggedIn())
                    startActivityForResult(new Intent(this, Login.class),
                            requestCodeBind);
                else
                    sendBindRequest();
                break;
            case R.id.btnSendMsg:
                if (!UserSession.getInstance().isLoggedIn())
                    startActivityForResult(new Intent(this, Login.class),
                            requestCodeMsg);
                else
                    openChat();
                break;
            case R.id.grpImgs:
                // The gid from the Intent picks the target: the hairer list for 9, the share list
                // otherwise. A null or empty list shows a toast, and break leaves the switch.
                if (gid == 9) {
                    if (salonHairers == null || salonHairers.size() == 0) {
                        UiMessageHandler.showToast("该店家还没有发型师呢!");
                        break;
                    }
                    Intent hairerIntent = new Intent(this, US_Salon_HairerList.class);
                    US_Salon_HairerList.setPendingHairers(hairerIntent,
                            salonHairers);
                    startActivity(hairerIntent);
                } else {
                    if (userShares == null || userShares.size() == 0) {
                        UiMessageHandler.showToast("对方还没有发表作品!");
                        break;
                    }
                    Intent it = new Intent(this, UserShareList.class);
                    // Passes the share list along with userInfo's uid, nickname and avatar.
                    UserShareList.putShareArgs(it, userShares, userInfo.getUid(),
                            userInfo.getNickName(), userInfo.getAvatar());
                    startActivity(it);
                }
                break;
            case R.id.btnStoreAddr:
                Intent it = new Intent(this, US_Store_Corner.class);
                US_Store_Corner.putUserExtras(it, userId, userName);
                startActivity(it);
                break;
            // btnStoreTel and btnCall both dial userInfo's mobile. ACTION_DIAL opens the dialer
            // with the number filled in and does not place the call.
            case R.id.btnStoreTel:
                String phone = userInfo.getMobile();
                if (!TextUtils.isEmpty(phone)) {
                    Intent t = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + phone));
                    startActivity(t);
                } else
                    UiMessageHandler.showToast("很抱歉,对方没有提供电话!");
                break;
            case R.id.btnValuation:
                Intent intent = new Intent(this, CommentMe.class);
                CommentMe.putHairerId(intent, userId);
                startActivity(intent);
                break;
            case R.id.btnCall:
                String mobile = userInfo.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    Intent t = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + mobile));
                    startActivity(t);
                } else
                    UiMessageHandler.showToast("很抱歉,对方没有提供手机号!");
                break;
            case R.id.btnReserve:
                // Login here starts without a request code, so returning from it does not resume
                // the reservation.
                if (!UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, Login.class));
                    break;
                }
                // A logged-in user with gid 8 is refused with a toast before Reserve opens.
                if (UserSession.getInstance().getLoginUser().getGid() == 8) {
                    UiMessageHandler.showToast("发型师不能给发型师预约哦!");
                    break;
                }
                Intent it1 = new Intent(this, Reserve.class);
                Reserve.putHairerId(it1, userId);
                startActivity(it1);
                break;
            case R.id.btnFocus:
                // Login returns through requestCodeFocus, which reloads the user info instead of
                // sending the toggle.
                if (!UserSession.getInstance().isLoggedIn()) {
                    startActivityForResult(new Intent(this, Login.class),
                            requestCodeFocus);
                    break;
                }
                UiMessageHandler.showLoading(this, "发送中...");
                new UserSpaceRefreshThread(this).start();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        // Views and loads are set up only when restarting is false. readIntentExtras must run
        // first, because gid, userName and avatarUrl drive the layout choice.
        if (!restarting) {
            readIntentExtras();
            if (gid == 9) {
                initSalonView();
            } else {
                initUserView();
            }
            // Both layouts also load user info, so at start two loader threads run and showLoading
            // is called twice.
            refreshFocus();
        }
    }

}
