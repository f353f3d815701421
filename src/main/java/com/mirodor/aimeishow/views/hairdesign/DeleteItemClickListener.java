/*
 * Removes an image from the owner's selected strip when it is tapped there, and keeps the grid,
 * the strip and the selection count in step.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.view.View;
import android.widget.AdapterView;

import com.mirodor.aimeishow.model.ImageItem;

class DeleteItemClickListener implements AdapterView.OnItemClickListener {
    final HDesign_9Patch owner;

    DeleteItemClickListener(HDesign_9Patch owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ImageItem) owner.selectedItems.get(position)).setLocked(false);
        owner.selectedItems.remove(position);
        owner.selectedAdapter.notifyDataSetChanged();
        owner.gridAdapter.notifyDataSetChanged();
        // False is the same value passed when an item is deselected in the grid.
        owner.updateSelectionCount(false);
    }
}
