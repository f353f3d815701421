package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.Permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.core.AcOnLaunch;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUpdater;
import com.mirodor.aimeishow.views.common.UpdateVersionDialog;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.MsgActivity;
import com.mirodor.aimeishow.views.usercenter.MySpace;
import com.mirodor.aimeishow.views.usercenter.MySpace_Salon;
import com.mirodor.aimeishow.widget.ImagePagerView;

@RunWith(AppTestRunner.class)
public class StartTest {

	/** The app's launcher, then the MainActivity it starts, in the layout of the folder. */
	static MainActivity launch(String folder) throws Exception {
		TestBackend.start();
		AppConfig.appFolder = folder;
		Activity launcher = Robolectric.buildActivity(AcOnLaunch.class).setup().get();
		// The launcher only starts MainActivity, so its next started intent is used to build it.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	@After
	public void defaultLayout() {
		// appFolder is static and outlives the test, so it goes back to the default layout for the
		// next one.
		AppConfig.appFolder = "xiuxiufa";
	}

	private static String started() {
		// Returns null when nothing was started, so a test can assert that a cancelled login leads
		// nowhere.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void introPagesOnTheFirstLaunchOnly() throws Exception {
		ViewGroup root = launch("mingfashijia").findViewById(R.id.loOuter);
		// The intro pager is the last child of the outer layout, added over the main screen.
		ImagePagerView intro = (ImagePagerView) root.getChildAt(root.getChildCount() - 1);
		ViewPager pager = (ViewPager) intro.getChildAt(0);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		// Idling lets the pager lay out its last page before that page's view is clicked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((ViewGroup) pager).getChildAt(pager.getChildCount() - 1).performClick();
		// Clicking the last page removes the intro from the layout.
		assertEquals(-1, root.indexOfChild(intro));
	}

	@Test
	public void noIntroOnALaterLaunchOfTheSameVersion() throws Exception {
		// A stored lastVersion equal to the installed version means the intro has already been
		// seen.
		RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).edit().putString("lastVersion", "1.0").commit();
		ViewGroup root = launch("mingfashijia").findViewById(R.id.loOuter);
		assertFalse(root.getChildAt(root.getChildCount() - 1) instanceof ImagePagerView);
	}

	@Test
	public void bottomButtonsOpenLoginWhenLoggedOutElseMessagesAndSpace() throws Exception {
		MainActivity main = launch("mingfashijia");
		main.findViewById(R.id.btnMsg).performClick();
		Intent login = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// A cancelled login starts nothing.
		shadowOf((Activity) main).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertNull(started());
		main.findViewById(R.id.btnSpace).performClick();
		login = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		TestBackend.login(TestBackend.newUser("小美", 7));
		// A successful login goes on to the screen the tapped button asked for.
		shadowOf((Activity) main).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals(MySpace.class.getName(), started());

		main.findViewById(R.id.btnMsg).performClick();
		assertEquals(MsgActivity.class.getName(), started());
		// A user created with 9 instead of 7 gets the salon's space rather than MySpace.
		TestBackend.login(TestBackend.newUser("沙龙", 9));
		main.findViewById(R.id.btnSpace).performClick();
		assertEquals(MySpace_Salon.class.getName(), started());
	}

	/** Installs the app as this version, so the version the server holds (content.json) can be newer; the file it downloads is signed as sig. */
	private static File installVersion(String version, Signature sig) {
		Context app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo installed = pm.getInternalMutablePackageInfo(app.getPackageName());
		installed.versionName = version;
		// A downloaded file is installed only when its signer matches this one.
		installed.signatures = new Signature[] { new Signature("0102") };
		// what the package manager reads from the file the app downloads
		File apk = new File(AppConfig.getUpdateDir(), "update.html");
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { sig };
		// From here on, the shadow package manager answers archive queries for the download's path
		// with this info.
		pm.setPackageArchiveInfo(apk.getPath(), archive);
		return apk;
	}

	@Test
	public void aNewerVersionOnTheServerIsOfferedDownloadedAndInstalled() throws Exception {
		File apk = installVersion("0.9", new Signature("0102"));
		MainActivity main = launch("xiuxiufa");
		TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog title carries the server's version.
		assertEquals("发现新版本v1.0:", shadowOf(dialog).getTitle().toString());
		assertEquals("发型设计、美发新发现、附近沙龙与在线预约", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		TestBackend.waitFor(() -> shadowOf((Activity) main).peekNextStartedActivity() != null);
		Intent install = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(apk.length() > 0);
		// The flag is already cleared by the time the install intent is seen.
		assertFalse(AppUpdater.isUpdating);
		// the progress thread reaches 100% within a second of the download, and takes its notification down
		TestBackend.waitFor(() -> AppUpdater.downloadProgress == 100 && shadowOf(main.getSystemService(NotificationManager.class)).size() == 0);
		// the download's notification opens this screen
		UpdateVersionDialog progress = Robolectric.buildActivity(UpdateVersionDialog.class).setup().get();
		assertEquals("更新已完成!", ((TextView) progress.findViewById(R.id.tvProgress)).getText().toString());
	}

	@Test
	public void noDialogWhenTheServerHoldsThisVersionAndAFileOfAnotherSignerIsNotInstalled() throws Exception {
		MainActivity main = launch("xiuxiufa");
		// Nothing here signals that the version check is done, so the test sleeps and then idles
		// the looper. With equal versions no dialog may appear.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The app is older again, but the downloaded file is signed by another signer.
		File apk = installVersion("0.9", new Signature("0a0b"));
		main = launch("xiuxiufa");
		TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download is deleted and nothing is installed.
		TestBackend.waitFor(() -> !AppUpdater.isUpdating && !apk.exists());
		assertNull(shadowOf((Activity) main).getNextStartedActivity());
	}

	/** A slow network: another client holds the backend's one thread, its request's body still to come (until closed). */
	private static Socket slowNetwork() throws Exception {
		Socket slow = new Socket("127.0.0.1", TestBackend.start().port());
		// The header promises one body byte that is never sent, so the backend's single thread
		// blocks reading it.
		slow.getOutputStream().write("POST /api?json=%7B%7D HTTP/1.1\r\nHost: x\r\nContent-Length: 1\r\n\r\n".getBytes());
		// Up to 50 probes. The first one that times out shows that the backend's thread is
		// blocked.
		for (int i = 0; i < 50; i++) { // until the backend answers no more
			HttpURLConnection probe = (HttpURLConnection) new URL(AppConfig.apiUrl + "%7B%7D").openConnection();
			// With 300 ms, a probe that gets no answer fails quickly instead of hanging the test.
			probe.setReadTimeout(300);
			try {
				probe.getResponseCode();
			} catch (SocketTimeoutException held) {
				return slow;
			}
		}
		throw new AssertionError("the backend is not held");
	}

	@Test
	public void theUpdateScreenShowsTheDownloadAndCancelsIt() throws Exception {
		File apk = installVersion("0.9", new Signature("0102"));
		MainActivity main = launch("xiuxiufa");
		TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Closing the socket at the end of the block frees the backend for the rest of the test.
		try (Socket slow = slowNetwork()) {
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestBackend.waitFor(() -> AppUpdater.isUpdating);
			UpdateVersionDialog screen = Robolectric.buildActivity(UpdateVersionDialog.class).setup().get();
			assertTrue(((TextView) screen.findViewById(R.id.tvProgress)).getText().toString().startsWith("正在下载 "));
			// Cancelling closes the screen and stops the download.
			screen.findViewById(R.id.btnCancelUpdate).performClick();
			assertTrue(screen.isFinishing());
		}
		TestBackend.waitFor(() -> !AppUpdater.isUpdating);
		// A cancelled download leaves no file behind.
		assertFalse(apk.exists());
		assertNull(shadowOf((Activity) main).getNextStartedActivity());

		// offered again at the next start, in the same process, the update downloads and installs
		MainActivity again = launch("xiuxiufa");
		// Waits for a new dialog: the first offer stays the latest until the second launch shows
		// its own.
		TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> shadowOf((Activity) again).peekNextStartedActivity() != null);
		assertEquals(apk.getPath(), shadowOf((Activity) again).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void leavingWhileItDownloadsAsksAndStopsTheDownload() throws Exception {
		File apk = installVersion("0.9", new Signature("0102"));
		MainActivity main = launch("mingfashijia");
		Home home = (Home) main.getLocalActivityManager().getActivity("index");
		home.onBackPressed();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The first back press only shows the "press again" prompt and does not finish.
		assertEquals("再按一次返回键退出程序!", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.loading_text)).getText().toString());
		assertFalse(home.isFinishing());

		TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Blocking the backend keeps the download running while back is pressed.
		Socket slow = slowNetwork();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> AppUpdater.isUpdating);
		home.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你正在更新应用，退出本应用更新将停止，你确定退出吗？", shadowOf(ask).getMessage().toString());
		SecurityManager none = System.getSecurityManager();
		// Confirming the exit calls System.exit. Turning only exitVM into an exception keeps the
		// test JVM alive and lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
				if (perm.getName().startsWith("exitVM"))
					throw new SecurityException("exit");
			}
		});
		try {
			// The SecurityException from the exit is expected and ignored.
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} catch (SecurityException exited) {
		} finally {
			// The previous security manager is restored. Closing the socket releases the download
			// so it can stop and delete its file.
			System.setSecurityManager(none);
			slow.close();
		}
		// The activity is finishing even though the JVM exit itself was blocked.
		assertTrue(home.isFinishing());
		TestBackend.waitFor(() -> !AppUpdater.isUpdating);
		assertFalse(apk.exists());
		assertNull(shadowOf((Activity) main).getNextStartedActivity());
	}
}
