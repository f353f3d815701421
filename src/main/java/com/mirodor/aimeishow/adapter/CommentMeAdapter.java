/*
 * Binds a list of CommentItem entries to rows that show the user name, time and content text, with
 * no click handling. getView inflates a row only when no recycled view is passed in, and caches
 * its three text views in a CommentViewHolder kept as the view's tag.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.CommentItem;

import java.util.List;

public class CommentMeAdapter extends BaseAdapter {

    private Context context;
    /**
     * A raw list. Each element must be a CommentItem, because getView casts it without checking.
     */
    private List items;
    
    public CommentMeAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        
        
        View view = convertView;
        CommentViewHolder holder =  null;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.comment_me_ir, null);
            holder = new CommentViewHolder(this);
            holder.userName = (TextView)view.findViewById(R.id.tvUserName);
            holder.time = (TextView)view.findViewById(R.id.tvTime);
            holder.content = (TextView)view.findViewById(R.id.tvContent);
            view.setTag(holder);
        }else{
            holder = (CommentViewHolder)view.getTag();
        }
    
        // All three fields are set on every bind, so a recycled row never keeps the text of the
        // previous item.
        CommentItem item = (CommentItem)items.get(position);
        holder.userName.setText(item.getUserName());
        holder.time.setText(item.getTime());
        holder.content.setText(item.getContent());
        
        return view;
    }

}
