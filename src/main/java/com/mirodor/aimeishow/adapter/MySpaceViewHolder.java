/*
 * Caches the child views of one show row, so that MySpaceShowAdapter can rebind a recycled row
 * without calling findViewById again. The adapter fills every field right after it inflates the
 * row, and stores the holder as the row's tag.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.RecycleImageView;

class MySpaceViewHolder {
    
	/**
	 * A final reference to the adapter that created this holder, fixed at construction.
	 */
	final MySpaceShowAdapter adapter;
	MySpaceViewHolder(MySpaceShowAdapter adapter){
		this.adapter=adapter;
	}
	/** Show创建时间 **/
	TextView createdTime;
    
    /** 中间的图 **/
    RecycleImageView mainImage;
    
    /** Show描述 **/
    TextView desc;
    
    /** 赞过的人 **/
    TextView raisers;
    
    /** 赞过的人与评论之间的分割线 **/
    View raiserLine;
    
    /** 赞过的人与评论 **/
    LinearLayout raisersAndComments;
    
    
    /** 删除按钮 **/
    Button deleteButton;
    /** 赞按钮 **/
    Button raiseButton;
    /** 评论按钮 **/
    Button commentButton;
    
    /** 第一条评论所在Layout **/
    LinearLayout firstCommentLayout;
    /** 第一条评论用户 **/
    TextView firstCommentUser;
    /** 第一条评论内容 **/
    TextView firstCommentText;
    
    /** 第二条评论所在Layout **/
    LinearLayout secondCommentLayout;
    /** 第二条评论用户 **/
    TextView secondCommentUser;
    /** 第二条评论内容 **/
    TextView secondCommentText;
    
    
}
