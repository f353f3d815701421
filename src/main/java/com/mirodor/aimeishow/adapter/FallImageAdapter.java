/*
 * Supplies the three-column image grid of a PTR_Fall waterfall list, sizing each cell to a third
 * of the screen width and its height to the plan's aspect ratio. A delete mode, toggled by
 * setDeleteMode, shows a delete button on every cell. Both the image and the button pass clicks
 * with the cell's position to the ItemClickCallback through FallImageClickListener. When the data
 * set is empty after a change notification, the waterfall is reset.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.PTR_Fall;
import com.mirodor.aimeishow.widget.RecycleImageView;

import java.util.List;

public class FallImageAdapter extends BaseAdapter {

	private Context context;
	private List items;
	ItemClickCallback listener;
	private boolean deleteMode = false;
	private float itemWidth; 
	private int spacing = 4;
	private PTR_Fall waterfall;
	public FallImageAdapter(Context context,PTR_Fall waterfall,List items, ItemClickCallback listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		// Three columns, each cell padded by 4 on both sides: a 1080-wide screen gives (1080 - 24)
		// / 3 = 352.
		this.itemWidth = (AppUtils.getScreenWidth()-spacing*6)/3.0f;
		this.waterfall = waterfall;
	}
	
	/**
	 * Goes through notifyDataSetChanged so every row is rebound and delete buttons appear or
	 * disappear at once.
	 */
	public void setDeleteMode(boolean enterDeleteMode){
		this.deleteMode = enterDeleteMode;
		notifyDataSetChanged();
	}
	
	public boolean isDeleteMode(){
		return deleteMode;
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

		FallImageClickListener listener = new FallImageClickListener(this, position);
		FallImageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ir_fall_img, null);
			holder = new FallImageViewHolder(this);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.ir);
			holder.image = (RecycleImageView) convertView.findViewById(R.id.img);
			// Applied once when the view is created; recycled views keep the setting.
			holder.image.configureOptions(0, false);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.imgDel);
			// The PLA list needs its own LayoutParams type, and the cast at bind time depends on
			// this assignment.
			holder.container.setLayoutParams(new PLA_AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			holder.container.setPadding(spacing, spacing, spacing, spacing);
			convertView.setTag(holder);
		} else {
			holder = (FallImageViewHolder) convertView.getTag();
		}
		Plan plan = (Plan)items.get(position);
		PLA_AbsListView.LayoutParams params = (PLA_AbsListView.LayoutParams)holder.container.getLayoutParams();
		// The height keeps the plan's aspect ratio: a 600-wide, 800-high plan in a 352 cell gets
		// (int)(352*800/600) = 469.
		params.width = (int)itemWidth;
		params.height = (int)(itemWidth*plan.getHeight()/plan.getWidth());
		holder.container.setLayoutParams(params);
		// Clears the bitmap a recycled row still holds, so the previous plan's picture does not
		// linger before the new URI is applied.
		holder.image.setImageBitmap(null);
		holder.image.setImageUri(plan.getThumbUrl());

		if(deleteMode){
			holder.deleteButton.setVisibility(View.VISIBLE);
		}else{
			holder.deleteButton.setVisibility(View.GONE);
		}
		// The image and the delete button share the listener, so the callback gets the clicked
		// view together with the same position.
		holder.image.setOnClickListener(listener);
		holder.deleteButton.setOnClickListener(listener);
		
		return convertView;
	}
	
	

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(items.size()==0){
			waterfall.resetList();
		}
	}

}
