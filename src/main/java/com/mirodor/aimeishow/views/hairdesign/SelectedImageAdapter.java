/*
 * Shows the owner's selected items as square thumbnails in a strip, rendering each one through
 * PosterRenderer each time its cell is bound.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.PosterRenderer;

class SelectedImageAdapter extends BaseAdapter {
    final HDesign_9Patch owner;
    /**
     * Cells are 42 density units square: at density 2, 84 by 84 pixels.
     */
    private float itemHeight = AppUtils.getScreenDensity() * 42;
    private float itemWidth = itemHeight;

    public SelectedImageAdapter(HDesign_9Patch owner) {
        this.owner = owner;
    }

    public int getCount() {
        return owner.selectedItems.size();
    }

    public Object getItem(int position) {
        return owner.selectedItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view;

        if (convertView == null) {
            view = new ImageView(owner);
            view.setLayoutParams(new ViewGroup.LayoutParams((int) itemWidth, (int) itemHeight));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The right padding spaces the thumbnails apart.
            view.setPadding(0, 0, 10, 0);
        } else {
            view = (ImageView) convertView;
        }

        // Rendered at width 150 on every bind. The mask flag is the inverse of the owner's mask
        // toggle: when the toggle is selected, it renders with false.
        Bitmap img = PosterRenderer.getInstance().renderPoster((ImageItem) owner.selectedItems.get(position), 150.0F,
                !owner.maskToggle.isSelected());
        view.setImageBitmap(img);
        return view;
    }
}
