// Stand-in for the Sina Weibo SDK 2.x WeiboException (the SDK can't be had here): an answer other than HTTP 200.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
