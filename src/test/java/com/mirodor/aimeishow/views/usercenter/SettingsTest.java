/*
 * Exercises the settings screen and the screens it opens, each test starting from settings(),
 * which signs in a fresh user and builds Settings. Linking QQ and Weibo is checked against the
 * user record on the backend, clearing the cache against a file in the image loader's disk cache,
 * and the version check, feedback, recommended apps, reminder switch and logout against dialogs,
 * toasts, loading text, started intents and UserSession. Where work finishes off the main thread
 * the test polls with TestBackend.waitFor instead of asserting at once.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.imageloader.cache.core.ImageLoaders;
import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.views.MainActivity;
import com.mirodor.aimeishow.widget.RecycleImageView;

@RunWith(AppTestRunner.class)
public class SettingsTest {

	/** A new user signed in, on the settings screen. */
	private static Settings settings() throws Exception {
		TestBackend.login(TestBackend.newUser("小设", 7));
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	@Test
	public void bindingAndUnbindingQqAndWeiboIsKeptOnTheServer() throws Exception {
		// nanoTime suffixes keep the ids unique per run; the three system properties carry the
		// account ids that binding is expected to save, and finally clears them so other tests do
		// not bind these accounts.
		String qq = "qq" + System.nanoTime(), weibo = "wb" + System.nanoTime();
		System.setProperty("qq.openid", qq);
		System.setProperty("weibo.uid", weibo);
		System.setProperty("weibo.token", "token");
		try {
			Settings settings = settings();
			long uid = UserSession.getUserId();
			View qqButton = settings.findViewById(R.id.btnQQ), weiboButton = settings.findViewById(R.id.btnSina);
			qqButton.performClick();
			// The button turns selected only once the binding is done, so waiting on isSelected
			// orders the clicks and the backend reads.
			TestBackend.waitFor(qqButton::isSelected);
			weiboButton.performClick();
			TestBackend.waitFor(weiboButton::isSelected);
			JSONObject saved = (JSONObject) TestBackend.call("user_info_get", "uid", uid);
			assertEquals(qq, saved.getString("qq_openid"));
			assertEquals(weibo, saved.getString("sina_openid"));
			qqButton.performClick();
			TestBackend.waitFor(() -> !qqButton.isSelected());
			weiboButton.performClick();
			TestBackend.waitFor(() -> !weiboButton.isSelected());
			saved = (JSONObject) TestBackend.call("user_info_get", "uid", uid);
			// Unbinding leaves empty strings in both fields rather than removing them.
			assertEquals("", saved.getString("qq_openid"));
			assertEquals("", saved.getString("sina_openid"));
		} finally {
			for (String key : new String[] { "qq.openid", "weibo.uid", "weibo.token" })
				System.clearProperty(key);
		}
	}

	@Test
	public void clearingTheCacheDeletesTheCachedImages() throws Exception {
		Settings settings = settings();
		// TestBackend.start() gives the port of the local server that serves the image files.
		String url = "http://127.0.0.1:" + TestBackend.start().port() + "/files/ad1.png";
		ImageLoaders.getLoader(1).displayImage(url, new ImageView(settings), RecycleImageView.getDefaultOption());
		// get gives the file the URL is cached under; the download is asynchronous, so the test
		// waits for the file to exist before clearing.
		File cached = ImageLoaders.getLoader(1).getDiskCache().get(url);
		TestBackend.waitFor(cached::exists);
		settings.findViewById(R.id.btnClearCache).performClick();
		TestBackend.waitFor(() -> "已成功清除缓存!".equals(AccountSteps.loadingText()));
		assertFalse(cached.exists());
	}

	@Test
	public void checkingTheVersionShowsTheServersAnswer() throws Exception {
		settings().findViewById(R.id.btnCheckUpdate).performClick();
		TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The message joins the current version and the server's answer with a newline.
		assertEquals("当前版本:1.0\n已经是最新版本!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefusedWithTheServersMessage() throws Exception {
		Settings settings = settings();
		settings.findViewById(R.id.btnFeedback).performClick();
		Feedback feedback = TestBackend.next(settings, Feedback.class);
		feedback.findViewById(R.id.btnRight).performClick();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		// The refusal must not finish the screen, so the text can still be typed and sent.
		assertFalse(feedback.isFinishing());
		AccountSteps.type(feedback, R.id.etFeedback, "希望增加更多发型");
		feedback.findViewById(R.id.btnRight).performClick();
		// the thread posts 谢谢您的支持! to the main looper before it finishes the screen: wait for both
		TestBackend.waitFor(() -> feedback.isFinishing() && "谢谢您的支持!".equals(AccountSteps.loadingText()));
	}

	@Test
	public void recommendedAppsAreListedAndOpenInTheBrowser() throws Exception {
		Settings settings = settings();
		settings.findViewById(R.id.btnRecommend).performClick();
		AcRecommendApps apps = TestBackend.next(settings, AcRecommendApps.class);
		ListView list = ((PullToRefreshListView) ((ViewGroup) apps.findViewById(R.id.base_content)).getChildAt(0)).getRefreshableView();
		// Rows are built with getView rather than read from the ListView's children, so the check
		// does not depend on layout; the backend is expected to offer two apps.
		TestBackend.waitFor(() -> apps.adapter.getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("爱美发型相机", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
		// Tapping the second app starts an ACTION_VIEW intent on its page URL.
		list.performItemClick(row, 1, list.getAdapter().getItemId(1));
		Intent browser = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().endsWith("/files/app1.html"));
	}

	@Test
	public void theMessageReminderSwitchIsKeptForItsType() throws Exception {
		Settings settings = settings();
		settings.findViewById(R.id.btnRemind).performClick();
		Settings_Remind remind = TestBackend.next(settings, Settings_Remind.class);
		CheckBox messages = remind.findViewById(R.id.tbMsg);
		assertTrue(messages.isChecked());
		messages.performClick();
		remind.findViewById(R.id.btnRight).performClick();
		assertTrue(remind.isFinishing());
		// Only reminder type 1004 is turned off; type 1001 stays on, showing the switch is kept
		// per type.
		assertFalse(UserSession.getInstance().isNotifyEnabled(1004));
		assertTrue(UserSession.getInstance().isNotifyEnabled(1001));
		// A freshly built screen reads the saved setting, so its box starts unchecked.
		remind = Robolectric.buildActivity(Settings_Remind.class).setup().get();
		assertFalse(((CheckBox) remind.findViewById(R.id.tbMsg)).isChecked());
	}

	@Test
	public void loggingOutEndsTheSessionAndGoesBackToTheMainScreen() throws Exception {
		Settings settings = settings();
		settings.findViewById(R.id.btnLoginOut).performClick();
		// The session is already ended when performClick returns, while the 注销成功! text arrives
		// later and is polled for.
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		TestBackend.waitFor(() -> "注销成功!".equals(AccountSteps.loadingText()));
	}
}
