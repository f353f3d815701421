/*
 * Lists recommended apps from AcRecommendApps in a ListView, reusing rows through a
 * RecommendAppHolder stored as the row tag. Each item is a ContactInfo whose name, phone and email
 * fields fill the image URI, title and subtitle. Rows alternate background colours.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.ContactInfo;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.widget.RecycleImageView;

class RecommendAppsAdapter extends BaseAdapter {
    final AcRecommendApps apps;

    RecommendAppsAdapter(AcRecommendApps apps) {
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return this.apps.apps.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apps.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendAppHolder holder;
        // Child views are looked up only when a row is inflated; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = this.apps.getLayoutInflater().inflate(R.layout.recommend_app_ir, null);
            holder = new RecommendAppHolder(this.apps);
            holder.image = (RecycleImageView) convertView.findViewById(R.id.imgAvatar);
            holder.title = (TextView) convertView.findViewById(R.id.tvName);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tvDesc);
            convertView.setTag(holder);
        } else {
            holder = (RecommendAppHolder) convertView.getTag();
        }
        ContactInfo dataHolder = (ContactInfo) this.apps.apps.get(position);
        holder.image.setImageUri(dataHolder.getName());
        holder.title.setText(dataHolder.getPhone());
        holder.subtitle.setText(dataHolder.getEmail());
        // position % 2 picks between the first two gradientColors entries: even rows take index 0,
        // and row 3 takes index 1.
        convertView.setBackgroundColor(AppConfig.gradientColors[position % 2]);
        return convertView;
    }
}
