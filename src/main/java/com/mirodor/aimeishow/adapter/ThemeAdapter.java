/*
 * Builds list rows from Notice items, each showing an image loaded from the notice's subtitle, its
 * title and its summary. Child views are looked up once on inflation and cached in a
 * ThemeViewHolder tag, then refilled on every bind.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.Notice;
import com.mirodor.aimeishow.widget.RecycleImageView;

import java.util.List;

public class ThemeAdapter extends BaseAdapter {

    private List items;
    private Context context;

    public ThemeAdapter(Context context, List items) {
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
        ThemeViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder attached as the tag; otherwise that tag is read back.
        if (convertView == null) {
            holder = new ThemeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.newfind_ir, null);
            holder.theme = (RecycleImageView) convertView
                    .findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.theme);
            holder.tvSummary = (TextView) convertView
                    .findViewById(R.id.tvSummary);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }
        // Every element of items must be a Notice; any other type fails this cast.
        Notice themeInfo = (Notice) items.get(position);
        holder.theme.setImageUri(themeInfo.getSubtitle());
        holder.name.setText(themeInfo.getTitle());
        holder.tvSummary.setText(themeInfo.getSummary());

        return convertView;
    }

}
