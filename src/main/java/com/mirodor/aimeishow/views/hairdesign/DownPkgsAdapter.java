/*
 * Binds owner.currentList to rows that show an avatar, the entry's remote URL as text and a
 * download icon. The icon is hidden when currentList is the very same list object as
 * owner.localPkgs. Clicks on the row and on the icon both reach owner.onPkgClick with the row
 * position, through a PkgItemClickListener.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.ImageEntry;
import com.mirodor.aimeishow.widget.RecycleImageView;

class DownPkgsAdapter extends BaseAdapter {
	final HDesign_Down_Pkgs owner;

	DownPkgsAdapter(HDesign_Down_Pkgs owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.currentList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.currentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PkgViewHolder avatarCell;
		// A fresh listener is made on every bind, so a recycled row's clicks report the position
		// it shows now and not the one it was first built for.
		PkgItemClickListener listener = new PkgItemClickListener(this,
				position);
		if (convertView == null) {
			convertView = owner.getLayoutInflater()
					.inflate(R.layout.hdesign_pkg_list_ir, null);
			avatarCell = new PkgViewHolder(owner);
			avatarCell.layout = (LinearLayout) convertView
					.findViewById(R.id.loIr);
			avatarCell.avatar = (RecycleImageView) convertView
					.findViewById(R.id.imgAvatar);
			avatarCell.desc = (TextView) convertView.findViewById(R.id.tvDesc);
			avatarCell.downIcon = (ImageView) convertView
					.findViewById(R.id.imgDown);
			// Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(avatarCell);
		} else {
			avatarCell = (PkgViewHolder) convertView.getTag();
		}
		avatarCell.layout.setOnClickListener(listener);
		avatarCell.downIcon.setOnClickListener(listener);
		ImageEntry item = (ImageEntry) owner.currentList.get(position);
		item.display(avatarCell.avatar);
		avatarCell.desc.setText(item.getRemoteUrl());
		// This is an identity check, so a copy of localPkgs with the same contents would still
		// show the icon.
		avatarCell.downIcon
				.setVisibility(owner.currentList == owner.localPkgs ? View.GONE
						: View.VISIBLE);
		return convertView;

	}

}
