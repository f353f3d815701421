/*
 * Caches every view of one FeedAdapter row, covering the author, image, description, likers, two
 * comment slots, buttons and section layouts, so a recycled row can be rebound without lookups.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class FeedViewHolder {
    final FeedAdapter adapter;
    ZMarkedAvatar avatar;
    TextView userName;
    RecycleImageView mainImage;
    TextView time;
    TextView desc;

    TextView raisers;
    TextView comment1User;
    TextView comment1Text;
    TextView comment2User;
    TextView comment2Text;
    Button   raiseButton;
    Button   commentButton;

    /**
     * Position last bound into this holder; FeedAdapter overwrites it on every getView call.
     */
    int position;
    
    LinearLayout raisersAndComments;
    LinearLayout comment1Layout;
    LinearLayout comment2Layout;
    View raiserLine;

    FeedViewHolder(FeedAdapter adapter) {
        this.adapter = adapter;
    }
}
