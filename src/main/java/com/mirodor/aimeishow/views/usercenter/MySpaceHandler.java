/*
 * Applies MySpace's background results to its list and header. Load messages append to dataList
 * and redraw. An items load also advances page for a non-empty batch and then follows the error
 * path, which clears spaceList and ends the pull refresh. A delete removes the row at delPosition.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class MySpaceHandler extends Handler {
    final MySpace space;

    MySpaceHandler(MySpace space) {
        this.space = space;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LoadSpaceThread.MESSAGE_LOAD_AVATARS:
                // Besides appending, this sets the loader's avatar and ownerId on every row in
                // dataList, both old and new.
                this.space.dataList.addAll(this.space.spaceLoader.getItems());
                int count = this.space.dataList.size();
                for (int i = 0; i < count; i++) {
                    Plan model = this.space.dataList.get(i);
                    model.setAvatar(this.space.spaceLoader.getMessage());
                    model.setUid(this.space.ownerId);
                }
                this.space.adapter.notifyDataSetChanged();
                // The two counts come from the loader's getTotal and getPageNum, each followed by
                // a newline and a label.
                this.space.attentionView.setText(this.space.spaceLoader.getTotal() + "\n关注");
                this.space.followerView.setText(this.space.spaceLoader.getPageNum() + "\n粉丝");
                break;
            case LoadSpaceThread.MESSAGE_LOAD_ITEMS:
                this.space.dataList.addAll(this.space.spaceList);
                this.space.adapter.notifyDataSetChanged();
                // An empty batch leaves page as it is, so the next pull asks for the same page
                // again.
                if (this.space.spaceList.size() == 0) {
                    UiMessageHandler.showLoadingText("加载完成!");
                } else {
                    this.space.page++;
                }
                // falls through to finish the refresh
            case LoadSpaceThread.MESSAGE_LOAD_ERROR:
                this.space.spaceList = null;
                this.space.listView.onRefreshComplete();
                break;
            case DeleteItemThread.MESSAGE_DELETE_ITEM:
                this.space.dataList.remove(this.space.delPosition);
                this.space.adapter.notifyDataSetChanged();
                UiMessageHandler.showLoadingText("删除成功!");
                break;
        }
    }
}
