// Stand-in for the Sina Weibo SDK 2.x RequestListener (the SDK can't be had here).
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface RequestListener {
	void onComplete(String response);

	void onComplete4binary(ByteArrayOutputStream stream);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
