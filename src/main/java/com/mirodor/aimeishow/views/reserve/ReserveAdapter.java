/*
 * Binds ReserveManager's reserves list to list rows, one Order per row, and reuses inflated rows
 * through a ReserveViewHolder stored as the view tag. Each bind creates a new
 * ItemViewClickListener for the current position and sets it on both the row layout and the
 * avatar, so a recycled row never keeps an old position.
 */
package com.mirodor.aimeishow.views.reserve;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.widget.RecycleImageView;

class ReserveAdapter extends BaseAdapter {
	final ReserveManager manager;

	ReserveAdapter(ReserveManager manager) {
		this.manager = manager;
	}

	@Override
	public int getCount() {
		return manager.reserves.size();
	}

	@Override
	public Object getItem(int position) {
		return manager.reserves.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReserveViewHolder holder;
		ItemViewClickListener listener = new ItemViewClickListener(this,
				position);
		// Only a new row is inflated and searched for child views; a recycled row takes its holder
		// from the tag.
		if (convertView == null) {
			holder = new ReserveViewHolder(manager);
			convertView = manager.getLayoutInflater().inflate(
					R.layout.reserve_mng_ir, null);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.loIr);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvCustomerName);
			holder.projectText = (TextView) convertView
					.findViewById(R.id.tvProject);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tvReserveTime);
			holder.stateText = (TextView) convertView.findViewById(R.id.tvState);
			holder.avatarView = (RecycleImageView) convertView
					.findViewById(R.id.imgAvatar);
			convertView.setTag(holder);
		} else {
			holder = (ReserveViewHolder) convertView.getTag();
		}
		// Order getters feed other labels here: getCode is the avatar uri, getCity the name and
		// getOrderNo the reservation time.
		Order order = (Order) manager.reserves.get(position);

		holder.avatarView.setImageUri(order.getCode());
		holder.nameText.setText(order.getCity());
		// getType must be a valid index into Order.serviceLabels, or this line throws.
		holder.projectText.setText("预约项目:" + Order.serviceLabels[order.getType()]);
		holder.timeText.setText("预约时间:" + order.getOrderNo());
		holder.stateText.setText(order.getStatusText());
		holder.itemLayout.setOnClickListener(listener);
		holder.avatarView.setOnClickListener(listener);
		return convertView;
	}
}
