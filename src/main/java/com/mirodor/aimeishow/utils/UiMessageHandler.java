/*
 * Process-wide singleton Handler that shows toasts and a loading dialog from any thread by posting
 * messages to itself. init must run before showToast or showLoadingText, on a thread with a
 * Looper, because the private constructor binds to the current thread's looper. Codes: 0 shows
 * toast text from obj, 1 shows a toast string resource from arg1 and then falls into 2, 2 shows
 * the loading dialog with obj's text, and 3 dismisses it. One Toast is reused, so new text
 * replaces the old toast instead of queueing behind it.
 */
package com.mirodor.aimeishow.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mirodor.aimeishow.widget.LoadingDialog;

public class UiMessageHandler extends Handler {
    private UiMessageHandler() {
    }

    private static Toast toast;
    private static LoadingDialog loadingDialog;
    private static UiMessageHandler instance;
    private static Context context;

    /**
     * Unlike showToast, this and showLoading act directly rather than through a message, so they
     * must be called on the UI thread.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public static void showToast(CharSequence msg) {
        // Uses code 0 with msg as obj; the handler calls toString on it, so msg must not be null.
        instance.sendMessage(instance.obtainMessage(0, 0, 0, msg));
    }

    private static void showToast(int strId) {
        if (toast == null) {
            toast = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(strId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    /**
     * Later calls keep the first instance but replace the context used for toasts and dialogs.
     */
    public static void init(Context context) {
        if (instance == null)
            instance = new UiMessageHandler();

        UiMessageHandler.context = context;
    }

    /**
     * Creates a dialog only when none is showing, so a call during an existing dialog keeps the
     * old message.
     */
    public static void showLoading(Context context, String msg) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.createAndShow(context, msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                showToastText(msg.obj.toString());
                break;
            case 1:
                showToast(msg.arg1);
                // no break: also shows the loading dialog when text is given
            case 2:
                if (msg.obj != null)
                    showLoadingDialog(msg.obj.toString());
                break;
            case 3:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    private void showToastText(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    public static void showLoadingText(String msg) {
        // Uses code 2 with msg as obj; a null msg shows nothing.
        instance.sendMessage(instance.obtainMessage(2, msg));
    }

    private static void showLoadingDialog(String msg) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.createAndShow(
                    context, msg);
        }
    }


    private static void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
