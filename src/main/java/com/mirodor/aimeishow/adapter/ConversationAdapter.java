/*
 * Binds UserProfile entries into msg_list_ir rows for a conversation list: avatar, name, direction
 * label, time and last message. getView caches the row's views in a ViewHolder kept in the row tag
 * and rebinds every field on each call. Click and long-click listeners are created on each bind
 * with the current position and attached to the row's image container and avatar.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.listener.ItemClickListener;
import com.mirodor.aimeishow.model.UserProfile;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

import java.util.List;

public class ConversationAdapter extends BaseAdapter {

	private Context context;
	private List items;
	ItemClickCallback listener;
	ItemClickListener conversationListener;

	public ConversationAdapter(Context context, List items, ItemClickCallback listener,ItemClickListener conversationListener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.conversationListener = conversationListener;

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

		// Both listeners are created on every bind, so a recycled row reports its current position
		// instead of the one it was first built for.
		PositionClickListener listener = new PositionClickListener(this, position);
		PositionLongClickListener longClickListener = new PositionLongClickListener(this, position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.msg_list_ir, null);
			holder.avatar = (ZMarkedAvatar) convertView
					.findViewById(R.id.imgAvatar);
			holder.fromOrToView = (TextView) convertView
					.findViewById(R.id.tvFromOrTo);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tvTime);
			holder.lastContentView = (TextView) convertView
					.findViewById(R.id.tvLastContent);
			holder.imageContainer = (ViewGroup)convertView.findViewById(R.id.loIr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		UserProfile user = (UserProfile)items.get(position);
	    holder.avatar.setImageUri(user.getAvatar());
	    holder.avatar.setGid(user.getGid());
	    holder.userNameView.setText(user.getNickName());
	    // isReceived picks the label: "来自:" for received conversations, "发给:" otherwise.
	    holder.fromOrToView.setText(user.isReceived()?"来自:":"发给:");
	    holder.timeView.setText(user.getTime());
	    holder.lastContentView.setText(user.getMessage());
	    // Only the container takes the long-click; the avatar shares the plain click listener with
	    // it.
	    holder.imageContainer.setOnClickListener(listener);
	    holder.avatar.setOnClickListener(listener);
	    holder.imageContainer.setOnLongClickListener(longClickListener);
		
		return convertView;
	}

}
