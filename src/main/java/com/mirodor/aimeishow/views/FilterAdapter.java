/*
 * Shows the filter screen's items as image tiles and draws an outline behind the selected ones.
 * selectItem sets the flag on every item, so that only the item at position is selected, or none
 * if position is out of range. It does not notify observers itself, so the tiles keep their old
 * look until the adapter is refreshed.
 */
package com.mirodor.aimeishow.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;

class FilterAdapter extends BaseAdapter {
	final PictureFilter filter;
	private Context context;
	
	public FilterAdapter(PictureFilter filter, Context context) {
		this.filter = filter;
		this.context = context;
	}
	
	public void selectItem(int position) {
		for (int i = 0; i < filter.items.size(); i++) {
			FilterItem item = (FilterItem) filter.items.get(i);
			if (position == i)
				item.setSelected(true);
			else
				item.setSelected(false);
		}
	}

	@Override
	public int getCount() {
		return filter.items.size();
	}

	@Override
	public Object getItem(int position) {
		return filter.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterItem item = (FilterItem) filter.items.get(position);
		// A new ImageView is built on every call and convertView is not reused.
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setImageResource(item.getImageResId());
		imageView.setPadding(2, 2, 2, 2);
		if (item.isSelected()) {
			imageView.setBackgroundResource(R.drawable.mopi_outline);
		} else {
			imageView.setBackgroundDrawable(null);
		}
		return imageView;
	}
}
