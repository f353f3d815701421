/*
 * Builds list rows from SalonInfo items: an avatar, two text lines, a star bar, a count, a follow
 * button and up to four Plan thumbnails, on backgrounds that alternate between two colours. Child
 * views are cached in a HairerViewHolder when a row is first inflated and are refilled on reuse. A
 * new HairerItemClickListener made on each bind routes taps on the avatar, button and thumbnails
 * to the shared ItemClickCallback with that row's position.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.model.SalonInfo;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;
import com.mirodor.aimeishow.widget.ZStarBar;

import java.util.List;

public class HairerListAdapter extends BaseAdapter implements View.OnClickListener {
    private List items;
    private Context context;
    /**
     * Package-visible so HairerItemClickListener can call it when a row is tapped.
     */
    ItemClickCallback itemClickListener;

    public HairerListAdapter(Context context, List items, ItemClickCallback itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Makes each thumbnail square, a quarter of the screen width after subtracting 40 and 16
     * pixels; on a 1080-pixel screen that is (1080 − 56) / 4 = 256, with a 5-pixel margin on every
     * side.
     */
    private void sizeImageViews(List imgs) {
		// 目前写死，每行4张图片
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = (wm.getDefaultDisplay().getWidth() -  40 - 16) / 4;
		int height = width;

		int size = imgs.size();
		for (int i = 0; i < size; i++) {
			RecycleImageView recycleImageView = (RecycleImageView) imgs.get(i);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
			layoutParams.setMargins(5, 5, 5, 5);
			recycleImageView.setLayoutParams(layoutParams);
		}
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
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        HairerViewHolder holder;
        // Created on every bind, not only on inflation, so a recycled row's listeners report the
        // current position rather than the one the row was first built for.
        View.OnClickListener itemClick = new HairerItemClickListener(this, position);
        if (convertView == null) {
            holder = new HairerViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.proshow_hairerlist_ir, null);
            holder.imgAvatar = (ZMarkedAvatar) convertView.findViewById(R.id.imgAvatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.tvSalonName = (TextView) convertView.findViewById(R.id.tvSalon);
            holder.starBar = (ZStarBar) convertView.findViewById(R.id.starBar);
            holder.tvShareNum = (TextView) convertView.findViewById(R.id.tvShareNum);
            holder.btnShowAttention = (Button) convertView.findViewById(R.id.btnShowAttention);
            holder.images.add((RecycleImageView) convertView.findViewById(R.id.img0));
            holder.images.add((RecycleImageView) convertView.findViewById(R.id.img1));
            holder.images.add((RecycleImageView) convertView.findViewById(R.id.img2));
            holder.images.add((RecycleImageView) convertView.findViewById(R.id.img3));
            // Sizing runs once per inflated row; recycled rows keep the layout params already set.
            sizeImageViews(holder.images);
            convertView.setTag(holder);
        } else {
            holder = (HairerViewHolder) convertView.getTag();

        }
        if (items != null) {
            final SalonInfo item = (SalonInfo) items.get(position);

            holder.btnShowAttention.setOnClickListener(this);
            holder.imgAvatar.setImageUri(item.getName());
            holder.imgAvatar.setGid(item.getLevel());
            holder.tvName.setText(item.getPhone());
            holder.tvSalonName.setText(item.getSubtitle());
            holder.starBar.setPoint(item.getOrderCount());
            holder.tvShareNum.setText(item.getStatus() + "");
            // The follow button shows as selected when AppUtils.isNonZero holds for the item's
            // score.
            boolean isAttention = AppUtils.isNonZero(item.getScore());
            holder.btnShowAttention.setSelected(isAttention);
            holder.imgAvatar.setOnClickListener(itemClick);
            holder.btnShowAttention.setOnClickListener(itemClick); 

            int size = item.getServices().size();
			// At most four plans are shown because the holder has exactly four thumbnail views;
			// with 2 plans, slots 0 and 1 are filled and slots 2 and 3 are hidden.
			size = size < 4 ? size : 4;
			for (int i = 0; i < 4; i++) {
				final RecycleImageView recycleImageView = (RecycleImageView) holder.images.get(i);
				if (i < size) {
					Plan plan = (Plan) item.getServices().get(i);
					// Each shown plan is given the item's name as its avatar, which changes the
					// Plan object held in the item's own list.
					plan.setAvatar(item.getName());
					recycleImageView.setImageUri(plan.getThumbUrl());
					recycleImageView.setVisibility(View.VISIBLE);
					recycleImageView.setOnClickListener(itemClick);
				} else {
					// INVISIBLE rather than GONE keeps the empty slots' space, so thumbnail
					// positions and row height stay the same whatever the plan count.
					recycleImageView.setVisibility(View.INVISIBLE);
				}
			}
        }
        // Even positions take the first colour and odd positions the second.
        convertView.setBackgroundColor(AppConfig.gradientColors[position % 2]);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnShowAttention:
            // Toggles only the button's selected state; no item data or callback is touched here.
            v.setSelected(!v.isSelected());
            break;

        }
        
    }
}
