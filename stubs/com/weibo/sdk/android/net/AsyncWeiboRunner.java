// Stand-in for the Sina Weibo SDK 2.x AsyncWeiboRunner (the SDK can't be had here): makes the HTTP request on a worker
// thread (a "pic" parameter is a file path, uploaded as multipart as the SDK does) and reports to the listener.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AsyncWeiboRunner {
	public static void request(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
		new Thread(() -> {
			try {
				listener.onComplete(open(url, params, httpMethod));
			} catch (WeiboException e) {
				listener.onError(e);
			} catch (IOException e) {
				listener.onIOException(e);
			}
		}).start();
	}

	private static String open(String url, WeiboParameters params, String httpMethod) throws IOException, WeiboException {
		StringBuilder query = new StringBuilder();
		String pic = null;
		for (int i = 0; i < params.size(); i++) {
			if (params.getKey(i).equals("pic")) {
				pic = params.getValue(i);
				continue;
			}
			if (query.length() > 0)
				query.append('&');
			query.append(URLEncoder.encode(params.getKey(i), "UTF-8")).append('=').append(URLEncoder.encode(params.getValue(i), "UTF-8"));
		}
		boolean post = httpMethod.equals("POST");
		HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
		conn.setRequestMethod(httpMethod);
		if (post) {
			conn.setDoOutput(true);
			if (pic == null) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(query.toString().getBytes(StandardCharsets.UTF_8));
				}
			} else {
				String boundary = "weibo" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				StringBuilder head = new StringBuilder();
				for (int i = 0; i < params.size(); i++)
					if (!params.getKey(i).equals("pic"))
						head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(params.getKey(i))
								.append("\"\r\n\r\n").append(params.getValue(i)).append("\r\n");
				head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"pic.jpg\"\r\n")
						.append("Content-Type: image/jpeg\r\n\r\n");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(head.toString().getBytes(StandardCharsets.UTF_8));
					Files.copy(Paths.get(pic), out);
					out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		int status = conn.getResponseCode();
		InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
		String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		conn.disconnect();
		if (status != 200)
			throw new WeiboException(body);
		return body;
	}
}
