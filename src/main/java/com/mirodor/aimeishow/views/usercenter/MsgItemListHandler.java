/*
 * Applies the chat screen's background results on the handler's thread: it merges loaded message
 * pages, appends locally built bubbles after a send, scrolls the list and hides the menu panel.
 * Loaded pages hold older messages, so they go at the front of messages, while sent ones go at the
 * end. chatItems is the hand-off list from LoadMessagesThread and is set to null after each load
 * message.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.model.ChatBubble;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class MsgItemListHandler extends Handler {
    final MsgItemList list;

    MsgItemListHandler(MsgItemList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        ChatBubble bubble;
        switch (msg.what) {
            case ScrollToBottomThread.MESSAGE_SCROLL_TO_BOTTOM:
                // This is a second scroll to the last row, posted by ScrollToBottomThread 300 ms
                // after a text send.
                list.listView.getRefreshableView().setSelection(list.messages.size() - 1);
                return;
            case LoadMessagesThread.MESSAGE_LOAD_DATA:
                // Page 1 is a fresh load, so the old content is cleared first.
                if (list.page == 1) {
                    list.messages.clear();
                    list.chatAdapter.notifyDataSetChanged();
                }
                // An empty batch means nothing older remains. The handler shows the all-loaded
                // text, ends the refresh and leaves page unchanged.
                if (list.chatItems.size() == 0) {
                    UiMessageHandler.showLoadingText("已全部加载!");
                    list.listView.onRefreshComplete();
                } else {
                    list.messages.addAll(0, list.chatItems);
                    list.chatAdapter.notifyDataSetChanged();
                    list.listView.onRefreshComplete();
                    if (list.page == 1) {
                        list.listView.getRefreshableView().setSelectionFromTop(list.messages.size() - 1, 0);
                    } else {
                        // Keeps the view near where the user was: after prepending 20 older
                        // messages, the selection goes to position 21.
                        list.listView.getRefreshableView().setSelectionFromTop(list.chatItems.size() + 1, 0);
                    }
                    list.page++;
                }
                list.chatItems = null;
                return;
            case LoadMessagesThread.MESSAGE_LOAD_ERROR:
                list.chatItems = null;
                list.listView.onRefreshComplete();
                return;
            case SendMessageThread.MESSAGE_SEND_MSG:
                bubble = new ChatBubble();
                bubble.setMsgId(UserSession.getInstance().getLoginUser().getUid());
                // The input text is read here, before it is cleared below. SendMessageThread sent
                // this same text.
                bubble.setReceiver(list.contentEdit.getText().toString());
                bubble.setSender("刚刚");
                bubble.setType(UserSession.getInstance().getLoginUser().getGid());
                list.messages.add(bubble);
                list.chatAdapter.notifyDataSetChanged();
                list.contentEdit.setText("");
                if (list.menuView.getVisibility() == View.VISIBLE) {
                    list.menuView.setVisibility(View.GONE);
                }
                new ScrollToBottomThread(this).start();
                list.listView.getRefreshableView().setSelection(list.messages.size() - 1);
                return;
            case SendImageThread.MESSAGE_SEND_IMAGE:
                bubble = new ChatBubble();
                bubble.setMsgId(UserSession.getInstance().getLoginUser().getUid());
                // Built from imagePath before imagePath is reset to empty.
                bubble.setDisplayTime("file://" + list.imagePath);
                bubble.setSender("刚刚");
                bubble.setType(UserSession.getInstance().getLoginUser().getGid());
                list.messages.add(bubble);
                list.chatAdapter.notifyDataSetChanged();
                list.imagePath = "";
                list.listView.getRefreshableView().setSelection(list.messages.size() - 1);
                return;
            // Sent by ListScrollListener when the list scrolls while the menu is shown.
            case 100:
                list.menuView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
