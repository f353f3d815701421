/*
 * List adapter that binds the activity's notifyMsgs to rows of the notify layout, with
 * MsgViewHolder caching the looked-up views. Each getView call builds new click and long-click
 * listeners bound to the row position, which forward to the activity's itemListener and
 * deleteListener.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.MessageEvent;
import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class MsgAdapter extends BaseAdapter {

    final MsgActivity activity;

    MsgAdapter(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.notifyMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.notifyMsgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New listeners on every bind keep the position right when a recycled row shows a
        // different item.
        MsgItemClick itemClick = new MsgItemClick(this, position);
        MsgItemLongClick longClick = new MsgItemLongClick(this, position);
        MsgViewHolder holder;
        // Only a new row inflates and looks up its views; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.notify_ir, null);
            holder = new MsgViewHolder(activity);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.loIr);
            holder.avatar = (ZMarkedAvatar) convertView
                    .findViewById(R.id.imgAvatar);
            holder.content = (TextView) convertView
                    .findViewById(R.id.tvContent);
            holder.detailImage = (RecycleImageView) convertView
                    .findViewById(R.id.imgDetail);
            convertView.setTag(holder);
        } else {
            holder = (MsgViewHolder) convertView.getTag();
        }
        MessageEvent msg = (MessageEvent) activity.notifyMsgs.get(position);
        holder.avatar.setImageUri(msg.getAvatar());
        holder.avatar.setGid(msg.getGid());
        holder.content.setText(msg.formatMessage());
        // A share id of 0 means no attached picture. Visibility is set on every bind so a recycled
        // row does not keep showing the previous item's image.
        boolean hasImage = msg.getShare().getShareId() != 0;
        if (hasImage)
            holder.detailImage.setImageUri(msg.getShare().getThumb());
        holder.detailImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        holder.avatar.setOnClickListener(itemClick);
        holder.layout.setOnClickListener(itemClick);
        holder.layout.setOnLongClickListener(longClick);
        return convertView;
    }

}
