/*
 * Binds each order in the customer's reserves list to a recycled row view. Rows are inflated once
 * and their child views are cached in a ReserveItemHolder stored as the view tag. Every call
 * rebinds the text, avatar, cancel-button visibility and alternating background. Clicks on the
 * cancel button and on the avatar go through ItemClickListener back to the customer's onItemClick
 * with the row position.
 */
package com.mirodor.aimeishow.views.reserve;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class CustomerAdapter extends BaseAdapter {
	final ReserveMng_Customer customer;

	CustomerAdapter(ReserveMng_Customer customer) {
		this.customer = customer;
	}

	@Override
	public int getCount() {
		return customer.reserves.size();
	}

	@Override
	public Object getItem(int position) {
		return customer.reserves.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ReserveItemHolder holder;
		// A fresh listener is made on every bind so it carries this row's position; a recycled
		// view would otherwise keep reporting the position it was first bound to.
		final View.OnClickListener listener = new ItemClickListener(this, pos);
		// A null convertView means no recycled row is available, so the layout is inflated and the
		// holder is filled once; later binds reuse the tag.
		if (convertView == null) {
			convertView = customer.getLayoutInflater().inflate(
					R.layout.reserve_mng_cus_ir, null);
			holder = new ReserveItemHolder(customer);
			holder.salon = (TextView) convertView.findViewById(R.id.tvSalon);
			holder.hairerName = (TextView) convertView
					.findViewById(R.id.tvHairerName);
			holder.project = (TextView) convertView
					.findViewById(R.id.tvProject);
			holder.reserveTime = (TextView) convertView
					.findViewById(R.id.tvReserveTime);
			holder.cancelButton = (Button) convertView
					.findViewById(R.id.btnCancel);
			holder.state = (TextView) convertView.findViewById(R.id.tvState);
			holder.avatar = (ZMarkedAvatar) convertView
					.findViewById(R.id.imHairerAvatar);
			convertView.setTag(holder);
		} else {
			holder = (ReserveItemHolder) convertView.getTag();
		}

		Order order = (Order) customer.reserves.get(pos);
		holder.salon.setText(order.getDistrict());
		holder.hairerName.setText(order.getCity());
		// getType() is used directly as an index into Order.serviceLabels, so it must lie within
		// that array's bounds.
		holder.project.setText(Order.serviceLabels[order.getType()]);
		holder.reserveTime.setText(order.getOrderNo());
		holder.state.setText(order.getPayStatusText());
		holder.avatar.setImageUri(order.getCode());
		holder.avatar.setGid(8);

		// cancel is shown for status 0, or for status 3 with pay status 0
		int status = order.getStatus();
		if (status == 0 || (status == 3 && order.getPayStatus() == 0)) {
			holder.cancelButton.setVisibility(View.VISIBLE);
		} else {
			holder.cancelButton.setVisibility(View.GONE);
		}
		// Both listeners are reassigned even when the button is hidden, so a recycled row never
		// keeps an older position.
		holder.cancelButton.setOnClickListener(listener);
		holder.avatar.setOnClickListener(listener);
		// pos % 2 alternates the first two gradientColors: rows 0, 2 and 4 get index 0, and rows 1
		// and 3 get index 1.
		convertView.setBackgroundColor(AppConfig.gradientColors[pos % 2]);
		return convertView;
	}
}
