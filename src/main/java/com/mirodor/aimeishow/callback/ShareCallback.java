/*
 * Callback that reports an outcome as a type code, a success flag and an open id string.
 */
package com.mirodor.aimeishow.callback;

public interface ShareCallback {
	void onResult(int type, boolean success, String openId);
}
