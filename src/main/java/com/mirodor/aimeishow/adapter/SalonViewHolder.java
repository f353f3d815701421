package com.mirodor.aimeishow.adapter;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.ZMarkedAvatar;

/**
 * Caches the child views of one shop row in its tag, so recycled rows skip the findViewById
 * lookups.
 */
class SalonViewHolder {
    final SalonAdapter adapter;
    SalonViewHolder(SalonAdapter adapter){
    	this.adapter=adapter;
    }
    /** imageView with id imgAvatar **/
    ZMarkedAvatar avatar;
    /** textView with id tvUserName **/
    TextView userName;
    /** textView with id tvSalon **/
    TextView salon;
    /** textView with id tvAddr **/
    TextView address;
    /** button with id btnShowAttention **/
    Button attentionButton;
    /** textView with id tvDis **/
    TextView distance;
    /** layout to set click listener **/
    ViewGroup container;
    
}
