package com.mirodor.aimeishow.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class ViewHolder {
    ZMarkedAvatar avatar;
    TextView countView;
    TextView nameView;
    ViewGroup imageContainer;
    TextView salonView;
    TextView shareView;
    final ConversationAdapter adapter;

    ViewHolder(ConversationAdapter adapter) {
        this.adapter = adapter;
    }
}
