/*
 * Caches the avatar, text, container and button of one AttentionAdapter row, with a back-reference
 * to that adapter.
 */
package com.mirodor.aimeishow.adapter;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class ItemHolder {
    final AttentionAdapter adapter;
    ZMarkedAvatar avatar;
    TextView text;
    ViewGroup container;
	Button button;

    ItemHolder(AttentionAdapter adapter) {
        this.adapter = adapter;
    }
}
