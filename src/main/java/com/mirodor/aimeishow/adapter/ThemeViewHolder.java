/*
 * Caches a theme row's image, title and summary views for reuse.
 */
package com.mirodor.aimeishow.adapter;

import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;

class ThemeViewHolder {
    RecycleImageView theme;
    TextView name;
    TextView tvSummary;
}
