// Stand-in for the Sina Weibo SDK 2.x Weibo (the SDK can't be had here): the one app registration SsoHandler signs in to.
package com.weibo.sdk.android;

public class Weibo {
	private static Weibo instance;

	private Weibo() {
	}

	/**
	 * The arguments are ignored here, unlike the SDK, which keeps them for the sign-in.
	 */
	public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
		if (instance == null)
			instance = new Weibo();
		return instance;
	}
}
