package com.mirodor.aimeishow;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.views.MainActivity;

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

	/**
	 * The server starts once per sandbox. Port 0 lets the system choose a free port, and the URL
	 * is built from the port the server reports.
	 */
	public static synchronized BackendServer start() throws Exception {
		if (server == null) {
			server = BackendServer.start(0);
			// Each request is this prefix followed by the URL-encoded JSON query.
			AppConfig.apiUrl = "http://127.0.0.1:" + server.port() + "/api?json=";
		}
		return server;
	}

	/** Calls the backend directly (keys and values alternate) and returns its "result"; fails on an error. */
	public static Object call(String action, Object... keysAndValues) throws Exception {
		start();
		JSONObject q = new JSONObject().put("action", action);
		// Keys must be Strings in even positions; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2)
			q.put((String) keysAndValues[i], keysAndValues[i + 1]);
		try (InputStream in = new URL(AppConfig.apiUrl + URLEncoder.encode(q.toString(), "UTF-8")).openStream()) {
			JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			// Any status other than 1 counts as an error, and its message goes into the failure.
			if (answer.getInt("status") != 1)
				throw new AssertionError(action + ": " + answer.getString("message"));
			return answer.get("result");
		}
	}

	/** A new user on the backend (gid 7 user, 8 hairdresser, 9 salon) with a unique name and the password "pw". */
	public static JSONObject newUser(String nick, int gid) throws Exception {
		// For example the third user gets a name like "user3_48213": the counter keeps names apart
		// within a run, and the time suffix keeps them apart across runs.
		String name = "user" + (++users) + "_" + System.nanoTime() % 100000;
		return (JSONObject) call("user_register_set", "user_name", name, "password", "pw", "confirm_password", "pw",
				"nick_name", nick, "gid", gid);
	}

	/** A new share of the user on the backend with the picture stubs/server/files/hair1.png (uploaded by image_save_set);
	 * specialty 1 for a professional's share. Returns the share's JSON as user_shares_get gives it. */
	public static JSONObject share(JSONObject user, String content, int specialty) throws Exception {
		// The action goes in the URL as for call(); the image goes in the request body.
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.apiUrl + URLEncoder.encode("{\"action\":\"image_save_set\"}", "UTF-8")).openConnection();
		c.setDoOutput(true);
		// The boundary "b" must match the "--b" delimiters written below, and "--b--" ends the
		// body.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
		try (OutputStream out = c.getOutputStream()) {
			out.write("--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"hair1.png\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
			out.write(Files.readAllBytes(Paths.get("stubs/server/files/hair1.png")));
			out.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// result.imgs is where the server stored the upload; it becomes the share's only picture.
		String src = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result").getString("imgs");
		call("share_save_set", "uid", user.getInt("uid"), "pics", new JSONArray().put(src), "content", content, "specialty", specialty);
		// Only the first entry of the list is returned. With several shares of one user, which
		// share that is depends on the backend's order.
		return ((JSONArray) call("user_shares_get", "uid", user.getInt("uid"))).getJSONObject(0);
	}

	/** Starts the screen that the given one started, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		return started(from, screen).setup().get();
	}

	/** Starts the screen that the given one started, then the phone turns (see turn). */
	public static <T extends Activity> T nextTurned(Activity from, Class<T> screen) {
		return turn(started(from, screen).setup());
	}

	/** The phone turns: the system recreates the screen, while the app's process, and MainActivity, live on (an
	 * instance that is not started stands for MainActivity: BaseActivity looks only at MainActivity.instance). */
	public static <T extends Activity> T turn(ActivityController<T> screen) {
		// This instance is built but never started.
		MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
		return screen.recreate().get();
	}

	private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once.
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName()))
			throw new AssertionError("started " + intent);
		return Robolectric.buildActivity(screen, intent);
	}

	/** Signs the user in, as the app does after user_login_get. */
	public static JSONObject login(JSONObject user) {
		UserSession.getInstance().saveLogin(user);
		return user;
	}

	/** Runs the main looper until the condition holds (the app's worker threads post their answers to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// There are 200 rounds of 50 ms, about 10 s plus the looper time, before the wait fails.
		for (int i = 0; i < 200; i++) {
			// The looper runs before each check, so answers already posted count at once.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
