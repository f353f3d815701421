/*
 * Tests the alarm path from a scheduled broadcast to the TimeUp screen and its ringtone. The first
 * test schedules a repeating broadcast, fires it through the shadow alarm manager, follows the
 * activity the receiver started, and checks four things: the message shows, the ringtone plays,
 * and a tap on the message stops the sound, cancels the alarm, shows a toast and finishes the
 * screen. The second test checks that the screen opens without an alarm ringtone set, and that
 * leaving it releases the player. alarmRingtone sets the phone's ringtone and captures the shadow
 * of the next created player through a one-element array.
 */
package com.mirodor.aimeishow.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;

@RunWith(AppTestRunner.class)
public class AlarmTest {

	@Test
	public void alarmOpensTimeUpThatRingsUntilDismissed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer[] player = alarmRingtone(app);

		// a daily reminder, scheduled as the app's receiver expects it; the system fires it
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The action and the string extras alarmID and message are what the receiver reads.
		// Request code 7 and alarmID "7" agree, and the check after dismissal expects the alarm to
		// be gone from the schedule.
		Intent alarm = new Intent("com.mirodor.aimeishow.alarmclock.ALARMRES").putExtra("alarmID", "7").putExtra("message", "明天10点剪发");
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(app, 7, alarm, 0));
		ShadowAlarmManager shadowAlarms = shadowOf(alarms);
		// send fires the broadcast at once instead of waiting for the trigger time, and idling the
		// main looper delivers it to the receiver.
		shadowAlarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(TimeUp.class.getName(), started.getComponent().getClassName());
		TimeUp timeUp = Robolectric.buildActivity(TimeUp.class, started).setup().get();
		TextView dismiss = (TextView) timeUp.findViewById(R.id.dimiss);
		assertEquals("明天10点剪发", dismiss.getText().toString());
		// The player must have been given the ringtone URI set in Settings.
		assertEquals(DataSource.toDataSource(app, RINGTONE), player[0].getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

		dismiss.performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, player[0].getState());
		// Zero scheduled alarms means dismissal cancelled the repeating alarm itself, not just
		// this ring.
		assertEquals(0, shadowAlarms.getScheduledAlarms().size());
		assertEquals("预约闹钟取消！", ShadowToast.getTextOfLatestToast());
		assertTrue(timeUp.isFinishing());
	}

	@Test
	public void leavingTheAlarmScreenStopsTheSoundAndAPhoneWithoutAlarmRingtoneShowsItSilent() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent alarm = new Intent(app, TimeUp.class).putExtra("alarmID", "8").putExtra("message", "剪发");
		// Built before alarmRingtone runs, so no ringtone is set, yet the screen must still open
		// and show the message.
		TimeUp silent = Robolectric.buildActivity(TimeUp.class, alarm).setup().get();
		assertEquals("剪发", ((TextView) silent.findViewById(R.id.dimiss)).getText().toString());

		ShadowMediaPlayer[] player = alarmRingtone(app);
		ActivityController<TimeUp> timeUp = Robolectric.buildActivity(TimeUp.class, alarm).setup();
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
		// END after destroy means the player was released once the screen went away, not merely
		// stopped.
		timeUp.get().onBackPressed();
		timeUp.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
	}

	private static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/7");

	/** The phone's alarm ringtone is set; returns where the player created for it will be. */
	private static ShadowMediaPlayer[] alarmRingtone(Application app) {
		Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, RINGTONE.toString());
		// Registers the ringtone as playable media with a 30000 ms duration and no preparation
		// delay, so the shadow player can prepare and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RINGTONE), new ShadowMediaPlayer.MediaInfo(30000, 0));
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The listener fires for each player created afterwards, and the array lets the lambda
		// hand the latest one back to the test.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
		return player;
	}
}
