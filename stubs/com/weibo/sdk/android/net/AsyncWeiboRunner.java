// Stand-in for the Sina Weibo SDK 2.x AsyncWeiboRunner and the Weibo API behind it (neither can be had here): on a worker
// thread it answers the https://api.weibo.com/2/ calls of the account signed in by the SsoHandler stand-in (settings
// weibo.uid and weibo.token): users/show.json with weibo.screen_name and weibo.avatar; statuses/update.json and
// statuses/upload.json (its "pic" parameter a file path) publish the status into `statuses`. It reports to the listener.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {
	/** The statuses published, oldest first. */
	public static final List<Status> statuses = new CopyOnWriteArrayList<Status>();

	public static class Status {
		public final String text;
		public final byte[] pic;

		Status(String text, byte[] pic) {
			this.text = text;
			this.pic = pic;
		}
	}

	public static void request(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
		new Thread(() -> {
			try {
				listener.onComplete(answer(url, params, httpMethod));
			} catch (WeiboException e) {
				listener.onError(e);
			} catch (IOException e) {
				listener.onIOException(e);
			}
		}).start();
	}

	private static String answer(String url, WeiboParameters params, String httpMethod) throws IOException, WeiboException {
		Map<String, String> q = new HashMap<String, String>();
		for (int i = 0; i < params.size(); i++)
			q.put(params.getKey(i).trim(), params.getValue(i));
		String uid = System.getProperty("weibo.uid"), token = System.getProperty("weibo.token");
		if (token == null || !token.equals(q.get("access_token")))
			throw new WeiboException("21332 invalid_access_token");
		try {
			JSONObject user = new JSONObject().put("id", uid).put("screen_name", System.getProperty("weibo.screen_name", ""))
					.put("avatar_large", System.getProperty("weibo.avatar", ""));
			switch (httpMethod + " " + url.replace("https://api.weibo.com/2/", "")) {
			case "GET users/show.json":
				if (!uid.equals(q.get("uid")))
					throw new WeiboException("20003 User does not exists!");
				return user.toString();
			case "POST statuses/update.json":
			case "POST statuses/upload.json":
				String text = q.get("status"), pic = q.get("pic");
				if (text == null || text.isEmpty() || url.endsWith("upload.json") && pic == null)
					throw new WeiboException("10016 miss required parameter");
				statuses.add(new Status(text, pic == null ? null : Files.readAllBytes(Paths.get(pic))));
				return new JSONObject().put("id", statuses.size()).put("text", text).put("user", user).toString();
			default:
				throw new WeiboException("10014 no such api: " + url);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
