// Stand-in for Tencent MTA's StatService (the SDK and its statistics service can't be had here): the calls do nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
