/*
 * Handles the delete-confirmation dialog. Only the positive button acts: it records the row index
 * in delPosition and asks MySpace to delete that row's share. Any other button does nothing.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final MySpace space;
    private final int index;

    ConfirmDeleteListener(MySpace space, int index) {
        this.space = space;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The index is stored on the screen so that the delete-success handler later
                // removes this same row from dataList.
                this.space.delPosition = this.index;
                space.deleteShare(space.dataList.get(this.space.delPosition).getShareId());
                return;
            default:
                return;
        }
    }
}
