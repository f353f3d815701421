/*
 * Binds a list of Plan items to show rows with the creation time, description, thumbnail, like and
 * comment counts, a summary of up to two likers and previews of up to two comments. getView reuses
 * recycled rows through a MySpaceViewHolder stored as the view's tag. It then sets every text and
 * visibility from the current plan, so no state carries over between recycled rows. One
 * MySpaceClickListener per bind, holding the row position, is shared by the image, the delete,
 * like and comment buttons, and the likers-and-comments block. The callback tells these apart by
 * the view it receives.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.util.List;

public class MySpaceShowAdapter extends BaseAdapter {

    private Context context;
    /**
     * A raw list of Plan objects. Each plan's collectors are cast to Category and its comments are
     * cast to ChatMessage.
     */
    private List items;
    ItemClickCallback listener;
    
    public MySpaceShowAdapter(Context context, List items, ItemClickCallback listener) {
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
        
        final MySpaceClickListener clickListener = new MySpaceClickListener(this, position);
        View view = convertView;
        MySpaceViewHolder holder =  null;
        if(view == null){
            holder = new MySpaceViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.myspace_showlist_ir, null);
            holder.createdTime = (TextView)view.findViewById(R.id.tvCreatedTime);

            holder.desc = (TextView)view.findViewById(R.id.tvDesc);
            holder.mainImage = (RecycleImageView)view.findViewById(R.id.imgMain);
            holder.raisers = (TextView)view.findViewById(R.id.tvRaisers);
            holder.raiserLine = view.findViewById(R.id.lineRaiser);
            holder.deleteButton = (Button)view.findViewById(R.id.btnDel);
            holder.raiseButton = (Button)view.findViewById(R.id.btnRaise);
            holder.commentButton = (Button)view.findViewById(R.id.btnComment);
            holder.raisersAndComments = (LinearLayout)view.findViewById(R.id.loRaisersNCmts);
            holder.firstCommentLayout = (LinearLayout)view.findViewById(R.id.loCmt1);
            holder.firstCommentText = (TextView)view.findViewById(R.id.tvCmtCmt1);
            holder.firstCommentUser = (TextView)view.findViewById(R.id.tvCmtUser1);
            holder.secondCommentLayout = (LinearLayout)view.findViewById(R.id.loCmt2);
            holder.secondCommentText = (TextView)view.findViewById(R.id.tvCmtCmt2);
            holder.secondCommentUser = (TextView)view.findViewById(R.id.tvCmtUser2);
            
            
            view.setTag(holder);
        }else{
            holder = (MySpaceViewHolder)view.getTag();
        }
    
        Plan plan = (Plan)items.get(position);
        holder.createdTime.setText(plan.getCreateTime());
        holder.desc.setText(plan.getContent());
        holder.mainImage.setImageUri(plan.getThumbUrl());
        
        
        // The counts go inside the fixed labels, so a plan with 12 likes and 3 comments shows
        // 赞(12) and 评论(3).
        holder.raiseButton.setText("赞("+plan.getCollectCount()+")");
        holder.commentButton.setText("评论("+plan.getCommentCount()+")");
        
        // The summary is rebuilt only when someone liked the plan. Otherwise the view keeps its
        // old text, but it is hidden just below.
        if(plan.getCollectors().size() > 0 ){
            String content = buildCommentSummary(plan);
            StringBuilder raisersText =new StringBuilder().append(content).append("等觉得很赞!");
            SpannableString summary = new SpannableString(raisersText.toString());
            // Only the names part, characters 0 to content.length(), is colored pink, and the
            // fixed suffix keeps the default color. With the names "A、B", the span covers the
            // first three characters.
            summary.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_cmt_pink)), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE );
            holder.raisers.setText(summary);
        }
        holder.raisers.setVisibility(plan.getCollectors().size() == 0 ? View.GONE : View.VISIBLE);
        
        List comments = plan.getComments();
        // Each branch sets both comment layouts, because a recycled row may still show the layouts
        // of a plan with a different comment count. The whole block is hidden only when there are
        // neither comments nor likers.
        if(comments.size() == 0){
            holder.raisersAndComments.setVisibility(plan.getCollectors().size() == 0 ?  View.GONE : View.VISIBLE);
            holder.firstCommentLayout.setVisibility(View.GONE);
            holder.secondCommentLayout.setVisibility(View.GONE);
        }else if(comments.size() == 1){
            holder.raisersAndComments.setVisibility(View.VISIBLE);
            holder.firstCommentLayout.setVisibility(View.VISIBLE);
            holder.secondCommentLayout.setVisibility(View.GONE);
            
            holder.firstCommentUser.setText(((ChatMessage)comments.get(0)).getNickName());
            holder.firstCommentText.setText(((ChatMessage)comments.get(0)).getText());
        }else if(comments.size() > 1){
            holder.raisersAndComments.setVisibility(View.VISIBLE);
            holder.firstCommentLayout.setVisibility(View.VISIBLE);
            holder.secondCommentLayout.setVisibility(View.VISIBLE);
            
            holder.firstCommentUser.setText(((ChatMessage)comments.get(0)).getNickName());
            holder.firstCommentText.setText(((ChatMessage)comments.get(0)).getText());
            holder.secondCommentUser.setText(((ChatMessage)comments.get(1)).getNickName());
            holder.secondCommentText.setText(((ChatMessage)comments.get(1)).getText());
        }
        
        // The divider appears only when the likers line and at least one comment are both visible.
        holder.raiserLine.setVisibility((comments.size() > 0 && plan.getCollectors().size() > 0 ) ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats null and zero-length content alike, so the description is
        // hidden in both cases.
        holder.desc.setVisibility(TextUtils.isEmpty(plan.getContent()) ? View.GONE : View.VISIBLE);
        
        // Reattached on every bind so that the shared listener carries the current position, not
        // the position the recycled row had before.
        holder.mainImage.setOnClickListener(clickListener);
        holder.deleteButton.setOnClickListener(clickListener);
        holder.commentButton.setOnClickListener(clickListener);
        holder.raiseButton.setOnClickListener(clickListener);
        holder.raisersAndComments.setOnClickListener(clickListener);
        
        return view;
    }
    /**
     * Joins the nicknames of at most the first two collectors with 、 and then trims the trailing
     * separator. Sizes 0, 1, 2 and 3 give max values of 0, 1, 2 and 2. For collectors A, B and C,
     * the result is "A、B".
     */
    private String buildCommentSummary(Plan plan){
        int max = 2;
        
        List users = plan.getCollectors();
        StringBuilder sb = new StringBuilder();
        max = users.size() < 3 ? users.size() : max;
        for(int i =0; i < max; i++){
            sb.append(((Category)users.get(i)).getNickName()).append("、");
        }
        if(max > 0)
            sb.setLength(sb.length() - 1);
        return sb.toString();
    }

}
