/*
 * Handles the buttons of a confirmation dialog for removing one saved design from the owner's
 * history. Only the positive button does anything: it deletes the database record, removes the
 * label from the owner's list and refreshes the owner's adapter.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.DialogInterface;

import com.mirodor.aimeishow.data.DbHelper;
import com.mirodor.aimeishow.model.CountedLabel;

class ChooseImgDeleteListener implements DialogInterface.OnClickListener {
    final HDesign_ChooseImg owner;
    private final int position;

    ChooseImgDeleteListener(HDesign_ChooseImg owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

        case DialogInterface.BUTTON_POSITIVE:
            // The label's index is position - 1, so position 3 deletes labels[2]. The database row
            // goes first, because its key is the count read from the label before the label leaves
            // the list.
            DbHelper.getInstance().deleteDesignHistory(((CountedLabel) owner.labels.get(position - 1)).getCount());
            owner.labels.remove(position - 1);
            owner.adapter.notifyDataSetChanged();
            break;
        }

    }
}
