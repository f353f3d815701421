/*
 * Caches one stylist row's avatar, name and action button views so HairersAdapter can refill
 * recycled rows without looking them up again.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class ViewHolder {
    final MySpace_Salon salon;

    ZMarkedAvatar avatar;
    TextView name;
    Button actionButton;

    ViewHolder(MySpace_Salon salon) {
        this.salon = salon;
    }
}
