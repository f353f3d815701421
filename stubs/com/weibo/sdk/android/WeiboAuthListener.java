// Stand-in for the Sina Weibo SDK 2.x WeiboAuthListener (the SDK can't be had here).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onError(WeiboDialogError error);

	void onWeiboException(WeiboException e);

	void onCancel();
}
