/*
 * Runs one approve-or-unbind request for a stylist row off the calling thread, then reports back
 * to the salon screen through its handler. With audit true, the row's status becomes 1 and the
 * list is only redrawn. With audit false, the row index goes into unbindPosition so the handler
 * can remove that row. If the request fails, nothing is posted.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class AuditUnbindThread extends Thread {
    final static int MESSAGE_HAIRER_UPDATED = 2;
    final static int MESSAGE_HAIRER_UNBOUND = 3;

    final MySpace_Salon salon;
    private final int position;
    private final boolean audit;

    AuditUnbindThread(MySpace_Salon salon, int position, boolean audit) {
        this.salon = salon;
        this.position = position;
        this.audit = audit;
    }

    @Override
    public void run() {
        // The uid comes from the row at the position captured when the thread was created.
        ApiResult result = AimeiApi.getInstance().setHairstylistStatus(((Badge) this.salon.salonItems.get(this.position)).getUid(), this.audit);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            if (this.audit) {
                UiMessageHandler.showLoadingText("审核成功!");
                ((Badge) this.salon.salonItems.get(this.position)).setStatus(1);
                this.salon.handler.sendEmptyMessage(MESSAGE_HAIRER_UPDATED);
                return;
            }
            UiMessageHandler.showLoadingText("解绑成功!");
            // This must be set before the message is sent, because SalonHandler removes the row at
            // unbindPosition when it handles MESSAGE_HAIRER_UNBOUND.
            this.salon.unbindPosition = this.position;
            this.salon.handler.sendEmptyMessage(MESSAGE_HAIRER_UNBOUND);
        }
    }
}
