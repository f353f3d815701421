/*
 * Grid tap handler with two modes. While the select panel is showing, it toggles an item in or out
 * of the selection, up to the owner's limit. Otherwise it opens the tune screen on the tapped
 * item.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class SelectItemClickListener implements AdapterView.OnItemClickListener {

    final HDesign_9Patch owner;

    SelectItemClickListener(HDesign_9Patch owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.currentView == owner.selectPanel) {
            ImageItem item = (ImageItem) owner.imageList.get(position);

            if (!item.isLocked()) {
                // With true, the owner's count rejects the addition when the limit is reached; the
                // item then stays unlocked and unselected.
                if (!owner.updateSelectionCount(true)) {
                    UiMessageHandler.showToast("最多只能添加6张!");
                    return;
                }

                item.setLocked(true);
                owner.selectedItems.add(item);
            } else {
                // Deselection lowers the count, unlocks the item and removes it from the selected
                // list.
                owner.updateSelectionCount(false);
                item.setLocked(false);
                owner.selectedItems.remove(item);
            }

            owner.selectedAdapter.notifyDataSetChanged();
            owner.gridAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(owner, HDesign_Tune.class);
            // The list and index must be handed over before startActivity, since the tune screen
            // reads them in onCreate.
            HDesign_Tune.launch(intent, owner.imageList, position);
            owner.startActivity(intent);
        }
    }
}
