/*
 * Applies MyCollection's background results. A loaded page redraws the grid and then, like a load
 * error, ends the pull refresh. A successful delete removes the row at delPosition, redraws and
 * shows a success text.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class MyCollectionHandler extends Handler {
    final MyCollection collection;

    MyCollectionHandler(MyCollection collection) {
        this.collection = collection;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LoadCollectionThread.MESSAGE_LOAD_COLLECTIONS:
                collection.collectAdapter.notifyDataSetChanged();
                // falls through to finish the refresh
            case LoadCollectionThread.MESSAGE_LOAD_ERROR:
                this.collection.fallView.onRefreshComplete();
                return;
            case DeleteCollectionThread.MESSAGE_DELETE_ITEM:
                this.collection.collections.remove(collection.delPosition);
                this.collection.collectAdapter.notifyDataSetChanged();
                UiMessageHandler.showLoadingText("删除成功!");
                return;
            default:
                return;
        }
    }
}
