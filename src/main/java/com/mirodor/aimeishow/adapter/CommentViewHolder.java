package com.mirodor.aimeishow.adapter;

import android.widget.TextView;

/**
 * Caches the three text views of one comment row and is stored as that row's tag.
 */
class CommentViewHolder {
    
	final CommentMeAdapter adapter;
	CommentViewHolder(CommentMeAdapter adapter){
		this.adapter=adapter;
	}
    /** textView with id tvUserName **/
    TextView userName;
    /** textView with id tvTime **/
    TextView time;
    /** textView with id tvContent **/
    TextView content;
    
}
