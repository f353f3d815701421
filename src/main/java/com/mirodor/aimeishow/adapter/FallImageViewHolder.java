/*
 * Caches the container, thumbnail image and delete button of one FallImageAdapter cell, kept in
 * the cell's tag for reuse.
 */
package com.mirodor.aimeishow.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirodor.aimeishow.widget.RecycleImageView;

class FallImageViewHolder {
    final FallImageAdapter adapter;
    RelativeLayout container;
    RecycleImageView image;
    ImageView deleteButton;

    FallImageViewHolder(FallImageAdapter adapter) {
        this.adapter = adapter;
    }
}
