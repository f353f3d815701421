/*
 * Holds one conversation row's child views together with the ConversationAdapter that created the
 * holder.
 */
package com.mirodor.aimeishow.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class ViewHolder {
    ZMarkedAvatar avatar;
    TextView lastContentView;
    TextView fromOrToView;
    ViewGroup imageContainer;
    TextView userNameView;
    TextView timeView;
    final ConversationAdapter adapter;

    ViewHolder(ConversationAdapter adapter) {
        this.adapter = adapter;
    }
}
