/*
 * Caches one hairer row's child views so a recycled row is refilled without lookups; images holds
 * the four thumbnail views in slot order 0 to 3.
 */
package com.mirodor.aimeishow.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.ZMarkedAvatar;
import com.mirodor.aimeishow.widget.ZStarBar;

import java.util.ArrayList;

class HairerViewHolder {
    ZMarkedAvatar imgAvatar;
    TextView tvName;
    TextView tvSalonName;
    ZStarBar starBar;
    TextView tvShareNum;
    Button btnShowAttention;
    ArrayList images = new ArrayList();
}
