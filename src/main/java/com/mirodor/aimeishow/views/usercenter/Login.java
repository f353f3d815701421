/*
 * Login screen with account-and-password login, a link to registration, and QQ and Weibo login
 * through the QqLogin and WeiboShare helpers. onCreate builds both helpers with one shared
 * ShareCallback, and their results come back through onActivityResult, which forwards each result
 * by request code. Password login shows a loading dialog and starts LoginThread. loginAccount does
 * the same through LoginAccountThread, passing a login type and a token.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ShareCallback;
import com.mirodor.aimeishow.share.qq.QqLogin;
import com.mirodor.aimeishow.share.weibo.WeiboShare;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.RecycleImageView;

public class Login extends BaseActivity implements View.OnClickListener {
    EditText userNameEdit;
    EditText pwdEdit;
    WeiboShare sinaLogin;
    QqLogin qqLogin;

    private RecycleImageView avatar;

    /**
     * Created with the activity, so it already exists when onCreate passes it to both login
     * helpers.
     */
    private ShareCallback callback = new LoginShareCallback(this);

    void loginAccount(int type, String token) {
        UiMessageHandler.showLoading(this, "");
        new LoginAccountThread(this, type, token).start();
    }

    private void login() {
        UiMessageHandler.showLoading(this, "登陆中...");
        new LoginThread(this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result stops here, so neither helper is told about a cancelled login.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Each request code goes only to the helper it belongs to; any other code is ignored.
        switch (requestCode) {
            case 32973:
                sinaLogin.onActivityResult(requestCode, resultCode, data);
                break;
            case 5657:
                qqLogin.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnRegister:
                startActivity(new Intent(this, Reg_Step1_x.class));
                break;
            case R.id.btnQQ:
                // qqLogin and sinaLogin are only set in the non-restarting branch of onCreate, and
                // these clicks depend on it having run.
                qqLogin.login(true);
                break;
            case R.id.btnSina:
                sinaLogin.login(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!restarting) {
            setContentLayout(R.layout.lo_login_x, 0);
            setTitleText("用户登录");
            avatar = (RecycleImageView) findViewById(R.id.imgAvatar);
            findViewById(R.id.btnLogin).setOnClickListener(this);
            findViewById(R.id.btnRegister).setOnClickListener(this);
            findViewById(R.id.btnQQ).setOnClickListener(this);
            findViewById(R.id.btnSina).setOnClickListener(this);
            userNameEdit = (EditText) findViewById(R.id.etUserName);
            pwdEdit = (EditText) findViewById(R.id.etPwd);
            sinaLogin = new WeiboShare(this, callback);
            qqLogin = new QqLogin(this, callback);
        }
    }
}
