/*
 * Supplies one grid cell per bitmap in the array given to the constructor, inflating the cell
 * layout and putting that bitmap into its image view; array order is grid order, and the position
 * doubles as the item id.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;

/**
 * 表情适配器
 */
public class FaceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Bitmap[] faces;
    public FaceAdapter(Context context, Bitmap[] faces) {
        inflater = LayoutInflater.from(context);
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.length;
    }

    @Override
    public Object getItem(int position) {
        return faces[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on each call, so the recycled convertView passed in is replaced
        // rather than refilled.
        convertView = inflater.inflate(R.layout.qqface_gridview_mode, null);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        image.setImageBitmap(faces[position]);
        return convertView;
    }

}
