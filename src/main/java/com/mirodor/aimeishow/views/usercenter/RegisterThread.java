/*
 * Registers the user gathered by the second registration step off the calling thread and, on
 * success, continues the flow. If an avatar path is set, it is uploaded after registration and its
 * result is not checked. Users with gid 7 go straight to MainActivity with the back stack cleared;
 * every other gid goes to Reg_Step3_Hairer carrying the user data. A failed registration only
 * dismisses the loading indicator.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.text.TextUtils;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.MainActivity;

class RegisterThread extends Thread {
    final Reg_Step2_x activity;

    RegisterThread(Reg_Step2_x activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiResult result = AimeiApi.getInstance().registerUser(activity.user);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            if (!TextUtils.isEmpty(activity.user.getAvatarPath())) {
                AimeiApi.getInstance().uploadAvatar(activity.user.getAvatarPath());
            }
            UiMessageHandler.showLoadingText("恭喜,注册成功!");
            if (activity.user.getGid() == 7) {
                AppUtils.startActivityClearTop(activity, MainActivity.class);
            } else {
                Intent intent = new Intent(activity, Reg_Step3_Hairer.class);
                Reg_Step3_Hairer.setPendingInfo(intent, activity.user);
                activity.startActivity(intent);
            }
        }
    }
}
