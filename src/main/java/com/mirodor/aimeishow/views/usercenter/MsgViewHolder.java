/*
 * Per-row cache of the layout, avatar, text and detail image views, kept in the row's tag so
 * MsgAdapter skips findViewById when a row is reused.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class MsgViewHolder {

    final MsgActivity activity;

    LinearLayout layout;

    ZMarkedAvatar avatar;

    TextView content;

    RecycleImageView detailImage;

    MsgViewHolder(MsgActivity activity) {
        this.activity = activity;
    }
}
