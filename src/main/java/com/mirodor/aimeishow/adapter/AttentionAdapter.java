/*
 * Binds a list of Badge items to rows that show each badge's avatar and nickname and pass its gid
 * to the avatar, over alternating background colors. getView inflates a row only when no recycled
 * view is passed in, and caches the row's child views in an ItemHolder kept as the view's tag.
 * Each bind builds a new ItemListClickListener from this adapter and the row position, and
 * attaches it to the row's button and container.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {

    private Context context;
    /**
     * A raw list. getView casts every element to Badge, so an element of any other type throws
     * ClassCastException when its row is drawn.
     */
    private List items;
    ItemClickCallback listener;
    
    public AttentionAdapter(Context context, List items,ItemClickCallback listener) {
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
        
        // Built on every bind so that a recycled row reports the position it shows now.
        final ItemListClickListener clickListener = new ItemListClickListener(this, position);
        View view = convertView;
        ItemHolder holder =  null;
        if(view == null){
            holder = new ItemHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.attention_ir, null);
            holder.container =  (ViewGroup) view.findViewById(R.id.loIr);
            
            holder.avatar = (ZMarkedAvatar)view.findViewById(R.id.imgAvatar);
            holder.text = (TextView)view.findViewById(R.id.tvUserName);
            
            holder.button = (Button)view.findViewById(R.id.btnShowAttention);
            view.setTag(holder);
        }else{
            holder = (ItemHolder)view.getTag();
        }
    
        Badge badge = (Badge)items.get(position);
        holder.avatar.setImageUri(badge.getAvatar());
        holder.avatar.setGid(badge.getGid());
        holder.text.setText(badge.getNickName()); 
        holder.button.setOnClickListener(clickListener);
        holder.container.setOnClickListener(clickListener);
        
        // The color alternates by position parity: position 4 uses gradientColors[0] and position
        // 5 uses gradientColors[1]. The array needs at least two entries.
        view.setBackgroundColor(AppConfig.gradientColors[position%2]);
        return view;
    }

}
