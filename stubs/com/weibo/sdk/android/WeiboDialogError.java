// Stand-in for the Sina Weibo SDK 2.x WeiboDialogError (the SDK can't be had here); the stand-in sign-in never raises it.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}
