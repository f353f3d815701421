/*
 * Caches the container, image, description and praise button of one WaterfallAdapter cell, kept in
 * the cell's tag so recycled cells skip lookups.
 */
package com.mirodor.aimeishow.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;

class WaterfallViewHolder {
    final WaterfallAdapter adapter;
    RelativeLayout container;
    RecycleImageView image;
    TextView desc;
    Button praiseButton;

    WaterfallViewHolder(WaterfallAdapter adapter) {
        this.adapter = adapter;
    }
}
