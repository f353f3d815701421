package com.mirodor.aimeishow;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import org.json.JSONObject;

import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppConfig;

import server.BackendServer;

/**
 * Starts the backend stand-in once for the whole test run and points the app at it; sets up what a test needs
 * on the server (users, signed in), and waits for the app's worker threads.
 */
public final class TestBackend {
	private static BackendServer server;
	private static int users;

	private TestBackend() {
	}

	public static synchronized BackendServer start() throws Exception {
		if (server == null) {
			server = BackendServer.start(0);
			AppConfig.apiUrl = "http://127.0.0.1:" + server.port() + "/api?json=";
		}
		return server;
	}

	/** Calls the backend directly (keys and values alternate) and returns its "result"; fails on an error. */
	public static Object call(String action, Object... keysAndValues) throws Exception {
		start();
		JSONObject q = new JSONObject().put("action", action);
		for (int i = 0; i < keysAndValues.length; i += 2)
			q.put((String) keysAndValues[i], keysAndValues[i + 1]);
		try (InputStream in = new URL(AppConfig.apiUrl + URLEncoder.encode(q.toString(), "UTF-8")).openStream()) {
			JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (answer.getInt("status") != 1)
				throw new AssertionError(action + ": " + answer.getString("message"));
			return answer.get("result");
		}
	}

	/** A new user on the backend (gid 7 user, 8 hairdresser, 9 salon) with a unique name and the password "pw". */
	public static JSONObject newUser(String nick, int gid) throws Exception {
		String name = "user" + (++users) + "_" + System.nanoTime() % 100000;
		return (JSONObject) call("user_register_set", "user_name", name, "password", "pw", "confirm_password", "pw",
				"nick_name", nick, "gid", gid);
	}

	/** Signs the user in, as the app does after user_login_get. */
	public static JSONObject login(JSONObject user) {
		UserSession.getInstance().saveLogin(user);
		return user;
	}

	/** Runs the main looper until the condition holds (the app's worker threads post their answers to it). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
