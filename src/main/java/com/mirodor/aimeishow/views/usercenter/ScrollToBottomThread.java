/*
 * Waits 300 ms off the calling thread, then asks the chat screen's handler to scroll to the last
 * message. If the sleep is interrupted, it is logged and the message is still sent.
 */
package com.mirodor.aimeishow.views.usercenter;

class ScrollToBottomThread extends Thread {
    final static int MESSAGE_SCROLL_TO_BOTTOM = 5;

    final MsgItemListHandler handler;

    ScrollToBottomThread(MsgItemListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.list.handler.sendEmptyMessage(MESSAGE_SCROLL_TO_BOTTOM);
    }
}
