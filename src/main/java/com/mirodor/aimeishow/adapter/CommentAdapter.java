/*
 * Binds ChatMessage comments into comment_ir rows, each with an avatar, user name, time, content
 * and an optional reply line. getView inflates a row only when none is recycled and caches its
 * views in a CommentViewHolder2 stored as the row's tag. It then rebinds every field on each call,
 * so recycled rows show the current comment.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.ChatMessage;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List items;
	ItemClickCallback listener;

	public CommentAdapter(Context context, List items, ItemClickCallback listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Built anew on each bind, so the comment area and avatar report this row's current
		// position rather than the one from a recycled row.
		CommentClickListener listener = new CommentClickListener(this, position);
		CommentViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_ir, null);
			holder = new CommentViewHolder2(this);
			holder.avatar = (ZMarkedAvatar) convertView
					.findViewById(R.id.imgAvatar);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.time = (TextView) convertView.findViewById(R.id.tvTime);
			holder.content = (TextView) convertView.findViewById(R.id.tvContent);
			holder.commentLayout = (LinearLayout)convertView.findViewById(R.id.loComment);
			holder.replied = (TextView) convertView.findViewById(R.id.tvReplied);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder2) convertView.getTag();
		}
		ChatMessage msg = (ChatMessage)items.get(position);
		holder.avatar.setImageUri(msg.getAvatar());
		holder.avatar.setGid(msg.getKind());
		holder.userName.setText(msg.getNickName());
		// The time view shows the value of getImageUrl.
		holder.time.setText(msg.getImageUrl());
		holder.content.setText(msg.getText());
		// A non-zero getUpdatedAt marks a reply, and the line shows "回复:" plus the parent's nick
		// name. Zero hides the line, which also hides one left visible on a recycled row.
		if(msg.getUpdatedAt()!=0L){
			holder.replied.setVisibility(View.VISIBLE);
			holder.replied.setText("回复:"+msg.getParent().getNickName());
		}else{
			holder.replied.setVisibility(View.GONE);
		}
		

		// The comment area and avatar share one listener, so both report the same position.
		holder.commentLayout.setOnClickListener(listener);
		holder.avatar.setOnClickListener(listener);
		return convertView;
	}

}
