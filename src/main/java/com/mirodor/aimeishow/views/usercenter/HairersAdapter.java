/*
 * Feeds the salon's stylist list into a ListView, one row per Badge in salonItems, reusing
 * inflated rows through a ViewHolder kept as the row tag. Each row shows avatar, gid and nickname,
 * and its button label follows the Badge status. Taps on the avatar or button go back to the salon
 * with the row position.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class HairersAdapter extends BaseAdapter {
    final MySpace_Salon salon;

    HairersAdapter(MySpace_Salon salon) {
        this.salon = salon;
    }

    @Override
    public int getCount() {
        return this.salon.salonItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.salon.salonItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new listener is made on each call because a recycled row must report its current
        // position, not the one it was first built for.
        HairerClickListener listener = new HairerClickListener(this, position);
        ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row takes them from its
        // tag.
        if (convertView == null) {
            convertView = this.salon.getLayoutInflater().inflate(R.layout.hairers_instore_ir, null);
            holder = new ViewHolder(this.salon);
            holder.avatar = (ZMarkedAvatar) convertView.findViewById(R.id.imgAvatar);
            holder.name = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.actionButton = (Button) convertView.findViewById(R.id.btnUnbind);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Badge dataHolder = (Badge) this.salon.salonItems.get(position);
        holder.avatar.setImageUri(dataHolder.getAvatar());
        holder.avatar.setGid(dataHolder.getGid());
        holder.name.setText(dataHolder.getNickName());
        // Status 0 shows the approve label and any other status shows the unbind label, so after
        // AuditUnbindThread sets status 1 the same row switches to unbind on redraw.
        if (dataHolder.getStatus() == 0) {
            holder.actionButton.setText("通过绑定");
        } else {
            holder.actionButton.setText("解绑");
        }
        holder.avatar.setOnClickListener(listener);
        holder.actionButton.setOnClickListener(listener);
        return convertView;
    }
}
