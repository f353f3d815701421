/*
 * Binds chat bubbles to list rows, choosing one of two row layouts per message. getItemViewType
 * compares a bubble's getMsgId with the logged-in user's uid to pick the self or other layout, and
 * getViewTypeCount reports two types so the list hands back recycled rows of the matching layout.
 * getView fills a ChatViewHolder kept in the row's tag. It shows an image when getDisplayTime is
 * non-empty and otherwise smiley-expanded text, and adds a time header when the bubble asks for
 * one.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.listener.MessageClickListener;
import com.mirodor.aimeishow.model.ChatBubble;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.SmileyManager;
import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

import java.util.List;

/**
 * 聊天窗口中消息气泡的适配器
 */
public class ChatAdapter extends BaseAdapter {
	
	Context context;
	List messages;
	private final int typeSelf = 0;
	private final int typeOther = 1;
	
	public ChatAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position){
		// Type 0 when the bubble's getMsgId equals the uid of the login user from UserSession,
		// type 1 otherwise; the session is read again on every call.
		ChatBubble bubble = (ChatBubble)messages.get(position);
		if(bubble.getMsgId()==UserSession.getInstance().getLoginUser().getUid()){
			return typeSelf;
		}else{
			return typeOther;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		// A null or empty list skips all binding, and null is returned instead of a row.
		if(messages!=null&&messages.size()>0){
		if (convertView == null) {
			holder = new ChatViewHolder(this);
			View view = null;
			// The layout is picked only on first inflation; a recycled convertView already
			// matches, because the list only passes back views of the same item type.
			if(getItemViewType(position)==typeSelf){
				view = LayoutInflater.from(context).inflate(R.layout.msgitem_self_ir, null);
			}else{
				view = LayoutInflater.from(context).inflate(R.layout.msgitem_unself_ir, null);
			}
			holder.container = view.findViewById(R.id.container_imgMsg);
			holder.image = (RecycleImageView)view.findViewById(R.id.imgMsg);
			holder.text = (TextView)view.findViewById(R.id.tvMsg);
			holder.time = (TextView)view.findViewById(R.id.tvTime);
			holder.avatar = (ZMarkedAvatar)view.findViewById(R.id.imgAvatar);
			view.setTag(holder);
			convertView = view;
		}else{
			holder = (ChatViewHolder)convertView.getTag();
		}
		
		ChatBubble message = (ChatBubble)messages.get(position);
		String url = message.getDisplayTime();
		holder.avatar.setImageUri(message.getContent());
		// A non-empty getDisplayTime value is used as the image URL, showing the image container
		// and hiding the text. Otherwise the getReceiver text with smileys replaced is shown and
		// the container hidden. Both branches set both visibilities because the row may be
		// recycled.
		if(url!=null&&!url.equals("")){
			holder.container.setVisibility(View.VISIBLE);
			holder.image.setImageUri(url);
			holder.text.setVisibility(View.GONE);
		}else{
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(SmileyManager.getInstance().replaceSmileys(message.getReceiver()));
			holder.container.setVisibility(View.GONE);
		}
		// The bubble decides from the whole list whether it needs a time header; the time text
		// (getSender) is set only when the header is shown.
		boolean showTime = message.isTimeHeaderNeeded(messages);
		holder.time.setVisibility(showTime?View.VISIBLE:View.GONE);
		if(showTime){
			holder.time.setText(message.getSender());
		}
		String imageUrl = message.getDisplayTime();
		// New listeners carry this message's image URL, replacing those left by an earlier binding
		// of a recycled row.
		holder.image.setOnLongClickListener(new MessageClickListener(context, imageUrl));
		holder.image.setOnClickListener(new MessageClickListener(context, imageUrl));
		}else{
			convertView = null;
		}
		return convertView;
	}

}
