/*
 * Supplies the owner's image list to a three-column grid of DeformView cells, each showing a
 * design, its overlay setting and a hook while the item is locked.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.widget.DeformView;

class ImageGridAdapter extends BaseAdapter {
    final HDesign_9Patch owner;
    private boolean showOverlay = true;
    private float itemWidth = AppUtils.getScreenWidth();
    /**
     * This value is replaced by the block below, which runs after the field initializers.
     */
    private float itemHeight = itemWidth * 1.3F;

    {
        // Three cells per row, each 30px narrower than a third of the screen.
        itemWidth /= 3;
        itemWidth -= 30;

        // For a 1080-pixel screen: 1080 / 3 - 30 = 330 wide and 330 * 1.3 = 429 high.
        itemHeight = itemWidth * 1.3F;
    }

    public ImageGridAdapter(HDesign_9Patch owner) {
        this.owner = owner;
    }

    public void setShowOverlay(boolean show) {
        // Refreshes so that every visible cell picks up the new setting.
        showOverlay = show;
        notifyDataSetChanged();
    }

    public int getCount() {

        return owner.imageList.size();
    }

    public Object getItem(int position) {

        return owner.imageList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DeformView dv;

        if (convertView == null) {
            // New cells get the fixed size; recycled cells keep the size they were given.
            dv = new DeformView(owner);
            dv.setLayoutParams(new AbsListView.LayoutParams((int) itemWidth, (int) itemHeight));
        } else {
            dv = (DeformView) convertView;
        }

        dv.setModel((ImageItem) owner.imageList.get(position));
        dv.setShowOverlay(showOverlay);
        // The hook follows the item's locked flag, which the select and delete listeners toggle.
        dv.setShowHook(((ImageItem) owner.imageList.get(position)).isLocked());
        return dv;
    }
}
