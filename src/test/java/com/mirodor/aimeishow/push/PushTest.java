/*
 * Drives GexinSdkMsgReceiver with the broadcasts a push client would send, and checks the results
 * against TestBackend and the shadow notification manager. Action 10002 carries a client id, which
 * is bound to the server account once a user logs in. Action 10001 carries a JSON event as bytes;
 * event shapes it like a message-center entry and payload wraps it. The tests cover the binding,
 * the notification text and where a tap leads, the per-user private-message switch, and a
 * login-elsewhere event that logs the user out. open follows a notification's tap through
 * AcOnLaunch to the two activities it starts.
 */
package com.mirodor.aimeishow.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.core.AcOnLaunch;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.views.MainActivity;
import com.mirodor.aimeishow.views.usercenter.MsgActivity;
import com.mirodor.aimeishow.views.usercenter.Settings_Remind;

import server.BackendServer;

@RunWith(AppTestRunner.class)
public class PushTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit creates a new test instance for each test, so each test reads the notification manager
	 * afresh.
	 */
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Test
	public void clientIdIsBoundToTheUserWhoLogsIn() throws Exception {
		JSONObject me = TestBackend.newUser("阿美", 7);
		push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
		// The client id alone does not bind, because no user is signed in yet.
		assertFalse(GexinSdkMsgReceiver.bound);
		TestBackend.login(me);
		// Binding completes asynchronously. waitFor idles the main looper up to 200 times with 50
		// ms pauses, about ten seconds, before it fails.
		TestBackend.waitFor(() -> GexinSdkMsgReceiver.bound);
		// held reads the record the server stores, so this checks the server side and not just the
		// app's flag.
		assertEquals("cid-42", held(me.getInt("uid")).getString("gt_clientid"));
	}

	@Test
	public void anEventBecomesANotificationThatOpensTheMessageCenter() throws Exception {
		JSONObject me = TestBackend.newUser("阿美", 7), fan = TestBackend.newUser("小丽", 7);
		// The fan follows me, so me's message center holds that follow event, which is pushed back
		// below.
		TestBackend.call("user_follow_set", "uid", fan.getInt("uid"), "follow_uid", me.getInt("uid"));
		TestBackend.login(me);
		JSONArray events = (JSONArray) TestBackend.call("user_msg_center_get", "uid", me.getInt("uid"), "page", 1);
		push(payload(events.getJSONObject(0)));
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("小丽 关注了你!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent opened = open(n);
		// The private-message tap below passes true as the default, so it fails unless toNotify is
		// present and false.
		assertTrue(opened.getBooleanExtra("toNotify", false));
		// the next notification opens its own event, a private message, not the first one's
		push(payload(event(1004, me, fan, "在吗")));
		assertFalse(open(notifications.getAllNotifications().get(0)).getBooleanExtra("toNotify", true));
	}

	@Test
	public void aPrivateMessageNotifiesItsUserOnlyWhenItsSwitchIsOn() throws Exception {
		JSONObject me = TestBackend.newUser("阿美", 7), other = TestBackend.newUser("小丽", 7);
		TestBackend.login(me);
		JSONObject message = event(1004, me, other, "在吗");
		// Addressed to other through tuid, so nothing is posted while me is signed in.
		push(payload(event(1004, other, me, "在吗"))); // for another account
		assertEquals(0, notifications.size());
		Settings_Remind remind = Robolectric.buildActivity(Settings_Remind.class).setup().get();
		// The first click turns the private-message switch off, so the next push posts nothing.
		// The second click turns it back on.
		remind.findViewById(R.id.tbMsg).performClick();
		push(payload(message));
		assertEquals(0, notifications.size());
		remind.findViewById(R.id.tbMsg).performClick();
		push(payload(message));
		assertEquals("小丽:在吗", notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertFalse(open(notifications.getAllNotifications().get(0)).getBooleanExtra("toNotify", true));
	}

	@Test
	public void loginElsewhereLogsOutAndReturnsToMainActivity() throws Exception {
		JSONObject me = TestBackend.newUser("阿美", 7);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestBackend.login(me); // after the start, so that no profile sync logs her in again behind the push
		// Event type 1006 is addressed to the signed-in user herself, and the assertions below
		// expect a logout, a return to MainActivity and no notification.
		push(payload(event(1006, me, me, "")));
		assertFalse(UserSession.getInstance().isLoggedIn());
		Intent back = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(0, notifications.size());
	}

	/** The Gexin SDK's broadcast to the app's receiver. */
	private void push(Intent intent) {
		app.sendBroadcast(intent.setClass(app, GexinSdkMsgReceiver.class));
		// Idling delivers the broadcast and runs whatever the receiver posted to the main thread
		// before the assertions read the results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An event for the user, in the form of the message center's (user_msg_center_get). */
	private static JSONObject event(int type, JSONObject to, JSONObject from, String message) throws Exception {
		// mcid, comment_id and the share ids are 0 and thumb is empty. Only the type, the two
		// users and the message vary between events.
		return new JSONObject().put("mcid", 0).put("type", type).put("tuid", to.getInt("uid")).put("uid", from.getInt("uid"))
				.put("nick_name", from.getString("nick_name")).put("avatar", from.getString("avatar")).put("gid", from.getInt("gid"))
				.put("comment_id", 0).put("share", new JSONObject().put("share_id", 0).put("uid", 0).put("thumb", "")).put("message", message);
	}

	private static Intent payload(JSONObject event) {
		// The event travels as JSON bytes under "payload", together with action 10001.
		return new Intent().putExtra("action", 10001).putExtra("payload", event.toString().getBytes());
	}

	/** A tap on the notification: AcOnLaunch, then the screen it starts. */
	private static Intent open(Notification n) {
		Intent launch = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AcOnLaunch.class.getName(), launch.getComponent().getClassName());
		Activity launcher = Robolectric.buildActivity(AcOnLaunch.class, launch).setup().get();
		// getNextStartedActivity returns the most recent intent first, so MsgActivity was started
		// after MainActivity.
		Intent next = shadowOf(launcher).getNextStartedActivity(); // the latest first
		assertEquals(MsgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		return next;
	}

	/** What the backend holds for the user. */
	@SuppressWarnings("unchecked")
	private static JSONObject held(int uid) throws Exception {
		// Reads private fields of BackendServer and of its backend object by reflection, so
		// renaming either field makes held throw NoSuchFieldException.
		Field field = BackendServer.class.getDeclaredField("backend");
		field.setAccessible(true);
		Object backend = field.get(TestBackend.start());
		Field users = backend.getClass().getDeclaredField("users");
		users.setAccessible(true);
		return ((Map<Integer, JSONObject>) users.get(backend)).get(uid);
	}
}
