/*
 * Runs the account settings screen and dispatches its buttons in onClick. Some buttons open
 * sub-screens, some bind or unbind QQ and Weibo accounts, and others check for updates, clear the
 * cache or log out. Slow work runs on helper threads (FollowThread, VersionCheckThread,
 * ClearCacheThread), each given this activity and started after a loading dialog is shown. The
 * selected state of the two account buttons comes from the logged-in user's stored openids and
 * decides whether a click starts an SDK login or an unbind. The QQ and Weibo helpers share one
 * loginListener and receive their results through onActivityResult.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ShareCallback;
import com.mirodor.aimeishow.share.qq.QqLogin;
import com.mirodor.aimeishow.share.weibo.WeiboShare;
import com.mirodor.aimeishow.model.Option;
import com.mirodor.aimeishow.push.GexinSdkMsgReceiver;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.MainActivity;

public class Settings extends BaseActivity implements View.OnClickListener {

    static final int MSG_BOUND = 5;
    static final int MSG_UNBOUND = 6;
    Button sinaButton;
    Button qqButton;
    private boolean busy = false;
    private QqLogin qqLogin;
    private WeiboShare sinaLogin;
    /**
     * A single listener instance is passed to both the Weibo and QQ helpers in onCreate, so both
     * login flows report to the same callback object.
     */
    private ShareCallback loginListener = new ResultCallbackListener(this);
    Option versionInfo = new Option();

    /**
     * Shows a blocking loading dialog, then hands the bind flag, account type and openId to
     * FollowThread. In this file it is only called to unbind, with an empty openId, using type 1
     * for Sina and 2 for QQ.
     */
    void bindAccount(boolean bind, int type, String openId) {
        UiMessageHandler.showLoading(this, "处理中...");
        new FollowThread(this, bind, type, openId).start();
    }

    Handler uiHandler = new VersionCheckHandler(this);

    private void checkUpdate() {
        new VersionCheckThread(this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are dropped before any helper sees them, and only the two request
        // codes below are forwarded, to QQ and Weibo respectively.
        if (resultCode != RESULT_CANCELED)
            switch (requestCode) {
                case 5657:

                    qqLogin.onActivityResult(requestCode, resultCode, data);
                    break;
                case 32973:
                    sinaLogin.onActivityResult(requestCode, resultCode, data);
                    break;
                default:
            }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnQQ:
                // An unselected button means the user has no QQ openid, so a click starts the QQ
                // login flow. A selected button unbinds QQ instead.
                if (!qqButton.isSelected())
                    qqLogin.login();
                else
                    bindAccount(false, 2, "");
                break;
            case R.id.btnSina:
                if (!sinaButton.isSelected())
                    sinaLogin.login();
                else
                    bindAccount(false, 1, "");
                break;
            case R.id.btnChangeInfo:
                startActivity(new Intent(this, ChangeInfo.class));
                break;
            case R.id.btnChangePW:
                startActivity(new Intent(this, ChangePW.class));
                break;
            case R.id.btnRemind:
                startActivity(new Intent(this, Settings_Remind.class));
                break;
            case R.id.btnFeedback:
                startActivity(new Intent(this, Feedback.class));
                break;
            case R.id.btnRecommend:
                startActivity(new Intent(this, AcRecommendApps.class));
                break;
            case R.id.btnCheckUpdate:
                checkUpdate();

                break;
            case R.id.btnClearCache:
                // The dialog is shown before the thread starts, so the user cannot act on the
                // screen while the cache is cleared.
                UiMessageHandler.showLoading(this, "清除中...");
                new ClearCacheThread(this).start();
                break;
            case R.id.btnLoginOut:
                // The session is cleared and the push client unbound before MainActivity is
                // started with the back stack cleared, so no screen is left with the old session.
                UserSession.getInstance().logout();
                GexinSdkMsgReceiver.unbindClient();
                UiMessageHandler.showLoadingText("注销成功!");
                AppUtils.startActivityClearTop(this, MainActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All view setup is skipped when the base activity reports a restart, so the fields below
        // are only set on a fresh creation.
        if (!restarting) {
            setContentLayout(R.layout.lo_settings, 0);
            setTitleText("设    置");
            sinaButton = (Button) findViewById(R.id.btnSina);
            qqButton = (Button) findViewById(R.id.btnQQ);

            findViewById(R.id.btnLoginOut).setOnClickListener(this);
            findViewById(R.id.btnChangeInfo).setOnClickListener(this);
            findViewById(R.id.btnChangePW).setOnClickListener(this);
            findViewById(R.id.btnFeedback).setOnClickListener(this);
            findViewById(R.id.btnRecommend).setOnClickListener(this);
            findViewById(R.id.btnRemind).setOnClickListener(this);
            findViewById(R.id.btnCheckUpdate).setOnClickListener(this);
            findViewById(R.id.btnClearCache).setOnClickListener(this);

            sinaButton.setOnClickListener(this);
            qqButton.setOnClickListener(this);

            // The selected state set here is what onClick reads to choose between login and
            // unbind.
            sinaButton.setSelected(UserSession.getInstance().getLoginUser().hasSinaOpenid());
            qqButton.setSelected(UserSession.getInstance().getLoginUser().hasQqOpenid());

            sinaLogin = new WeiboShare(this, loginListener);
            qqLogin = new QqLogin(this, loginListener);

            // A register type of 1 hides the Sina button and 2 hides the QQ button, matching the
            // type codes passed to bindAccount. Any other value leaves both visible.
            int registerType = UserSession.getInstance().getLoginUser().getRegisterType();
            if (registerType == 1)
                sinaButton.setVisibility(View.INVISIBLE); // btnSina: signed up through Weibo
            else if (registerType == 2)
                qqButton.setVisibility(View.INVISIBLE); // btnQQ
        }
    }

    DialogInterface.OnClickListener dialogListener = new UpdateDialogClickListener(this);
}
