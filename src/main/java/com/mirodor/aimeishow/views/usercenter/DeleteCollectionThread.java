/*
 * Removes one favourite off the calling thread by clearing its fav flag on the server for the row
 * at the collection's delPosition. On success, MyCollectionHandler removes that same index from
 * the list. On failure, nothing is posted and the list stays as it was.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class DeleteCollectionThread extends Thread {
    final static int MESSAGE_DELETE_ITEM = 3;

    final MyCollection collection;

    DeleteCollectionThread(MyCollection collection) {
        this.collection = collection;
    }

    @Override
    public void run() {
        // delPosition is read here and again by the handler, so it has to stay the same between
        // start and reply.
        ApiResult result = AimeiApi.getInstance().setShareFav(((Plan) this.collection.collections.get(this.collection.delPosition)).getShareId(), false);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            this.collection.handler.sendEmptyMessage(MESSAGE_DELETE_ITEM);
        }
    }
}
