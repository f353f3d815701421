/*
 * Caches the avatar, name, time, content, reply label and clickable layout of one CommentAdapter
 * row, kept in the row tag for reuse.
 */
package com.mirodor.aimeishow.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class CommentViewHolder2 {
    final CommentAdapter adapter;
    ZMarkedAvatar avatar;
    TextView userName;
    TextView time;
    TextView content;
    TextView replied;
    LinearLayout commentLayout;

    CommentViewHolder2(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
