/*
 * Supplies one styled button per hot class name to the hot-tag grid. Each button's click goes to
 * the owner's onItemClick with its position, through a TagClickListener.
 */
package com.mirodor.aimeishow.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.mirodor.aimeishow.R;

/**
 * 热门标签适配器
 * 
 */
class TagButtonAdapter extends BaseAdapter {
	final SearchHair_HotMark_1 owner;

	TagButtonAdapter(SearchHair_HotMark_1 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.hotClassNames.length;
	}

	@Override
	public Object getItem(int position) {
		return owner.hotClassNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a fresh Button on every call rather than reusing convertView, so its listener
		// always matches the current position.
		Button tab = new Button(owner);
		tab.setTextColor(owner.getResources().getColor(R.color.btn_text));
		tab.setBackgroundResource(R.drawable.searchhair_btn);
		tab.setTextSize(13);
		tab.setText(owner.hotClassNames[position]);
		tab.setGravity(Gravity.CENTER);
		tab.setOnClickListener(new TagClickListener(this, position));

		return tab;
	}
}
