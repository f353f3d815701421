/*
 * Supplies a two-column PTR_Fall waterfall of Plan thumbnails, each with an optional description
 * and a praise button showing the like count. Cell width is fixed at construction from the screen
 * width, and each image's height follows the plan's aspect ratio. Clicks on the image and the
 * praise button go through WaterfallClickListener to the ItemClickCallback with the cell position.
 * An empty data set resets the waterfall after a change notification.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.PTR_Fall;
import com.mirodor.aimeishow.widget.RecycleImageView;

import java.util.List;

/**
 * 用户发型秀图片瀑布流中的图片适配器
 */
public class WaterfallAdapter extends BaseAdapter {

	private Context context;
	private List items;
	ItemClickCallback listener;
	private float itemWidth;
	private int spacing = 4;
	private PTR_Fall waterfall;

	public WaterfallAdapter(Context context, PTR_Fall waterfall, List items,
			ItemClickCallback listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		// Two columns after subtracting the spacing twice: a 1080-wide screen gives (1080 - 8) / 2
		// = 536.
		this.itemWidth = (AppUtils.getScreenWidth() - spacing * 2) / 2.0f;
		this.waterfall = waterfall;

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

		WaterfallClickListener listener = new WaterfallClickListener(this, position);
		WaterfallViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.viewhair_ir, null);
			holder = new WaterfallViewHolder(this);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.loUp);

			holder.image = (RecycleImageView) convertView
					.findViewById(R.id.imgMain);

			holder.praiseButton = (Button) convertView
					.findViewById(R.id.btnPraise);
			holder.desc = (TextView) convertView.findViewById(R.id.tvDesc);
			// The PLA list requires its own LayoutParams type; the width is set once and kept by
			// recycled cells.
			holder.container.setLayoutParams(new PLA_AbsListView.LayoutParams(
					(int) itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView.setTag(holder);
		} else {
			holder = (WaterfallViewHolder) convertView.getTag();
		}
		Plan plan = (Plan) items.get(position);
		// The cast relies on the image's parent in viewhair_ir being a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image
				.getLayoutParams();
		// The image is 6 narrower than the cell, and its height keeps the aspect ratio: a
		// 900-wide, 1200-high plan in a 536 cell gets width 530 and height (int)(530*1200/900) =
		// 706.
		params.width = (int) itemWidth - 2 * 3;
		params.height = (int) ((float) params.width * plan.getHeight() / plan
				.getWidth());
		holder.image.setLayoutParams(params);
		// Drops the recycled bitmap so the previous plan's picture does not show before the new
		// URI is applied.
		holder.image.setImageBitmap(null);
		holder.image.setImageUri(plan.getThumbUrl());
		holder.desc.setText(plan.getContent());
		holder.desc.setVisibility(TextUtils.isEmpty(plan.getContent()) ? View.GONE
				: View.VISIBLE);
		holder.praiseButton.setText(plan.getCollectCount() + "");
		// The button is selected only for plans whose getCollectFlag is 1, and deselected
		// otherwise, which clears the state of a recycled cell.
		holder.praiseButton.setSelected(plan.getCollectFlag() == 1);
		holder.praiseButton.setOnClickListener(listener);
		holder.image.setOnClickListener(listener);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Runs the normal notification first, then resets the waterfall when no items remain.
		super.notifyDataSetChanged();
		if (items.size() == 0) {
			waterfall.resetList();
		}
	}

}
