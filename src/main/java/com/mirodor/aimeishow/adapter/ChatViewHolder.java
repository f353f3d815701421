/*
 * Caches the views of one chat row (image container, image, text, time and avatar) so ChatAdapter
 * can rebind a recycled row without lookups.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class ChatViewHolder {
    final ChatAdapter adapter;
    View container;
    RecycleImageView image;
    TextView text;
    TextView time;
    ZMarkedAvatar avatar;

    ChatViewHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }
}
