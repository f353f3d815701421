/*
 * Applies stylist-list results for MySpace_Salon. A load appends pendingItems to salonItems and
 * sets it to null. An audit only redraws, since AuditUnbindThread already updated the Badge in
 * place. An unbind removes the row at unbindPosition before redrawing. Other codes are ignored.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

class SalonHandler extends Handler {
    final MySpace_Salon salon;

    SalonHandler(MySpace_Salon salon) {
        this.salon = salon;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LoadHairersThread.MESSAGE_LOAD_HAIRERS:
                this.salon.salonItems.addAll(this.salon.pendingItems);
                this.salon.adapter.notifyDataSetChanged();
                this.salon.pendingItems = null;
                break;
            case AuditUnbindThread.MESSAGE_HAIRER_UPDATED:
                this.salon.adapter.notifyDataSetChanged();
                break;
            case AuditUnbindThread.MESSAGE_HAIRER_UNBOUND:
                this.salon.salonItems.remove(this.salon.unbindPosition);
                this.salon.adapter.notifyDataSetChanged();
                break;
        }
    }
}
