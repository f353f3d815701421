/*
 * Binds Plan posts into feed rows showing the author, main image, description, a likers line, up
 * to two comments and like and comment buttons. getView caches views in a FeedViewHolder kept in
 * the row tag and rebinds every part on each call. It toggles each section's visibility so
 * recycled rows do not show stale sections. formatLikers builds the highlighted names for the
 * likers line, and one FeedClickListener per bind forwards clicks with the view and position to
 * the ItemClickCallback.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Category;
import com.mirodor.aimeishow.model.ChatMessage;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

import java.util.List;

/**
 * 发型秀动态列表的适配器，每项含点赞和最多两条评论
 */
public class FeedAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * FeedClickListener reads this at click time and ignores clicks while it is null.
	 */
	ItemClickCallback listener;

	public FeedAdapter(Context context, List items, ItemClickCallback listener) {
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



	/**
	 * Joins at most two liker nick names with "、": lists of size 0, 1 or 2 keep every name, and 3
	 * or more keep the first two, so ["A","B","C"] gives "A、B". The trailing separator is removed
	 * only when a name was added, so an empty list yields an empty string.
	 */
	private String formatLikers(Plan plan) {
		List likers = plan.getCollectors();
		int count = likers.size() < 3 ? likers.size() : 2;
		String formated = "";
		for (int i = 0; i < count; i++) {
			formated += ((Category) likers.get(i)).getNickName() + "、";
		}
		if (count > 0) {
			formated = formated.substring(0, formated.length() - 1);
		}
		return formated;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// One listener per bind, carrying this row's position, is shared by every clickable view
		// below.
		FeedClickListener listener = new FeedClickListener(this, position);
		FeedViewHolder holder;
		if (convertView == null) {
			holder = new FeedViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.weshow_item_x, null);
			holder.avatar = (ZMarkedAvatar) convertView
					.findViewById(R.id.imgAvatar);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.mainImage = (RecycleImageView) convertView
					.findViewById(R.id.imgMain);
			holder.time = (TextView) convertView.findViewById(R.id.tvTime);
			holder.desc = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.raisersAndComments = (LinearLayout)convertView.findViewById(R.id.loRaisersNCmts);
			holder.comment1Layout = (LinearLayout) convertView.findViewById(R.id.loCmt1);
			holder.comment1Text = (TextView) convertView.findViewById(R.id.tvCmtCmt1);
			holder.comment1User = (TextView) convertView.findViewById(R.id.tvCmtUser1);
			holder.comment2Layout = (LinearLayout) convertView.findViewById(R.id.loCmt2);
			holder.comment2Text = (TextView) convertView.findViewById(R.id.tvCmtCmt2);
			holder.comment2User = (TextView) convertView.findViewById(R.id.tvCmtUser2);
			holder.raisers = (TextView) convertView.findViewById(R.id.tvRaisers);
			holder.raiserLine = convertView.findViewById(R.id.lineRaiser);
			holder.raiseButton =	(Button)convertView.findViewById(R.id.btnRaise);
			holder.commentButton = (Button)convertView.findViewById(R.id.btnComment);
			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder) convertView.getTag();
		}
		// Records the position this holder now shows; it is rewritten on every bind, including
		// recycled rows.
		holder.position = position;
		Plan plan = (Plan) items.get(position);

		holder.userName.setText(plan.getNickName());
		holder.time.setText(plan.getCreateTime());
		holder.desc.setText(plan.getContent());
		holder.avatar.setImageUri(plan.getAvatar());
		holder.avatar.setGid(plan.getGid());
		holder.mainImage.setImageUri(plan.getThumbUrl());
		holder.desc.setVisibility(TextUtils.isEmpty(plan.getContent())?View.GONE:View.VISIBLE);
		
		// Text is set only when someone liked the plan; without likers the view keeps its old text
		// but is hidden by the next line.
		if(plan.getCollectors().size()>0){
			String liked = formatLikers(plan) ;
			// Only the names, from 0 to their length, are colored home_cmt_pink, and the "等觉得很赞!"
			// suffix keeps the default color; for "A、B" the first three characters are colored.
			SpannableString str = new SpannableString(formatLikers(plan)+"等觉得很赞!");
			str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_cmt_pink)), 0, liked.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.raisers.setText(str);
		}
		holder.raisers.setVisibility((plan.getCollectors().size()==0)?View.GONE:View.VISIBLE);
		// Each branch below sets all three visibilities, because the holder may have last shown
		// another plan.
		List comments = plan.getComments();
		if(comments.size()==0){//没有评论时只按点赞决定是否显示
			holder.raisersAndComments.setVisibility((plan.getCollectors().size()==0)?View.GONE:View.VISIBLE);
			holder.comment1Layout.setVisibility(View.GONE);
			holder.comment2Layout.setVisibility(View.GONE);
		}else if(comments.size()==1){//只显示第一条评论
			holder.raisersAndComments.setVisibility(View.VISIBLE);
			holder.comment1Layout.setVisibility(View.VISIBLE);
			holder.comment2Layout.setVisibility(View.GONE);
			holder.comment1User.setText(((ChatMessage)comments.get(0)).getNickName());
			holder.comment1Text.setText(((ChatMessage)comments.get(0)).getText());
		}else if(comments.size()>1){
			holder.raisersAndComments.setVisibility(View.VISIBLE);
			holder.comment1Layout.setVisibility(View.VISIBLE);
			holder.comment2Layout.setVisibility(View.VISIBLE);
			holder.comment1User.setText(((ChatMessage)comments.get(0)).getNickName());
			holder.comment1Text.setText(((ChatMessage)comments.get(0)).getText());
			holder.comment2User.setText(((ChatMessage)comments.get(1)).getNickName());
			holder.comment2Text.setText(((ChatMessage)comments.get(1)).getText());
		}
		
		// The divider between likers and comments shows only when both are present.
		holder.raiserLine.setVisibility(comments.size()>0&&plan.getCollectors().size()>0?View.VISIBLE:View.GONE);

		holder.desc.setVisibility(TextUtils.isEmpty(plan.getContent())?View.GONE:View.VISIBLE);
		
		// These counts come from getCollectCount and getCommentCount, independent of the lists
		// above, which show at most two entries each.
		holder.raiseButton.setText("赞("+plan.getCollectCount()+")");
		holder.commentButton.setText("评论("+plan.getCommentCount()+")");
		

		// All five views report the same position; only the view passed to the callback differs.
		holder.avatar.setOnClickListener(listener);
		holder.mainImage.setOnClickListener(listener);
		holder.raiseButton.setOnClickListener(listener);
		holder.commentButton.setOnClickListener(listener);
		holder.raisersAndComments.setOnClickListener(listener);
		return convertView;
	}

}
