/*
 * Serves the design-history thumbnails: cell 0 is a fixed default picture, and each later cell
 * shows the image file named by the label of items[position - 1]. Every bind attaches a fresh
 * HistoryItemClickListener to the image and to the delete icon, so clicks reach the callback with
 * the cell's current position.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.CountedLabel;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.RecycleImageView;

import java.io.File;
import java.util.List;

class HistoryAdapter extends BaseAdapter {

    public HistoryAdapter(Context context, List items, ItemClickCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    Context context;
    List items;
    ItemClickCallback callback;

    // The first cell is the default entry, the history items follow it.
    public int getCount() {
        return items.size() + 1;
    }

    public Object getItem(int position) {

        // Cell 0 has no backing item, so null is returned for it.
        return position == 0 ? null : items.get(position - 1);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        HairThumbHolder holder;
        // A new listener on each bind keeps the position right when views are recycled.
        HistoryItemClickListener listener = new HistoryItemClickListener(this, position);

        if (convertView == null) {
            holder = new HairThumbHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hdesign_history_ir, null);
            holder.image = (RecycleImageView) convertView.findViewById(R.id.history_item_img);
            holder.icon = (ImageView) convertView.findViewById(R.id.history_x);
            convertView.setTag(holder);
        } else {
            holder = (HairThumbHolder) convertView.getTag();
        }

        if (position == 0) {
            Bitmap map = AppUtils.decodeSampledResource(R.drawable.history_default, new PointF(150, 150));
            holder.image.setImageBitmap(map);
            // The default cell cannot be deleted, so its delete icon is hidden.
            holder.icon.setVisibility(View.GONE);

        } else {
            CountedLabel item = (CountedLabel) items.get(position - 1);
            String label = item.getLabel();
            holder.icon.setVisibility(View.VISIBLE);

            // The label is treated as a file path. An empty or missing path sets a null bitmap, so
            // a recycled view does not keep the previous thumbnail.
            if (!TextUtils.isEmpty(label) && new File(label).exists()) {
                // Decoded at a sampled size near 150 by 150, the same as the default picture.
                Bitmap map = AppUtils.decodeSampledFile(label, new PointF(150, 150));
                holder.image.setImageBitmap(map);
            } else {
                holder.image.setImageBitmap(null);
            }
        }

        holder.image.setOnClickListener(listener);
        holder.icon.setOnClickListener(listener);

        return convertView;
    }

}
