package com.mirodor.aimeishow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

/**
 * The one runner of every test class, so that all share one sandbox (and the native libraries load once).
 * It keeps httpclient's org.apache.http out of the sandbox, and clears the app's per-process singletons before
 * each test, as a new process would have them (all tests share one sandbox, so its static fields live on). Its empty shadows (named in robolectric.properties)
 * replace Robolectric's recording shadows of the tab classes, so that the real TabHost starts MainActivity's tabs.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The prefix ends with a dot, so only org.apache.http and its subpackages stay outside the
		// sandbox.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		// Every test class with this runner gets NewProcess around each test.
		return NewProcess.class;
	}

	/**
	 * Runs in the sandbox around each test: the app's singletons start empty, as in a new process; after a test,
	 * the app's worker threads may finish (within a few seconds), so that what they post to the main looper goes
	 * with this test and not into the next one's start.
	 */
	public static class NewProcess extends DefaultTestLifecycle {
		/**
		 * Each row names a class under com.mirodor.aimeishow, then the static fields of it to
		 * clear. Only boolean and reference fields can be listed; null on any other primitive
		 * makes Field.set throw.
		 */
		private static final String[][] SINGLETONS = {
				{ "data.UserSession", "instance", "loginUser" },
				{ "data.DbHelper", "instance" },
				{ "views.MainActivity", "instance" },
				{ "push.GexinSdkMsgReceiver", "clientId", "bound" },
				{ "utils.UiMessageHandler", "toast", "loadingDialog" },
				{ "utils.AppUtils", "backPressedOnce", "lastBackActivity" },
				{ "utils.ProgressManager", "instance" },
				{ "utils.PosterRenderer", "instance" },
				{ "utils.DataLoader", "cachedList" },
				{ "net.api.ServerApi", "instance" } };

		@Override
		public void beforeTest(Method method) {
			super.beforeTest(method);
			try {
				for (String[] singleton : SINGLETONS) {
					Class<?> owner = Class.forName("com.mirodor.aimeishow." + singleton[0]);
					for (int i = 1; i < singleton.length; i++) {
						Field field = owner.getDeclaredField(singleton[i]);
						field.setAccessible(true);
						// A boolean field is set to false, every other field to null.
						field.set(null, field.getType() == boolean.class ? (Object) false : null);
					}
				}
			} catch (ReflectiveOperationException e) {
				// A renamed or removed field fails every test here, not only the test that needs
				// it.
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void afterTest(Method method) {
			// There is one 5 s deadline for all threads together, not 5 s for each.
			long end = System.currentTimeMillis() + 5000;
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				// The test thread itself is skipped; joining it would only wait out the deadline.
				if (thread.getKey() != Thread.currentThread() && Arrays.stream(thread.getValue())
						.anyMatch(frame -> frame.getClassName().startsWith("com.mirodor.aimeishow."))) {
					try {
						// join(0) would wait forever, so once the deadline has passed each
						// remaining thread still gets 1 ms.
						thread.getKey().join(Math.max(1, end - System.currentTimeMillis()));
					} catch (InterruptedException e) {
						// The interrupt flag is set again so that the caller still sees it.
						Thread.currentThread().interrupt();
					}
				}
			}
			// The wait comes first, so what the threads posted is still cleared with this test.
			super.afterTest(method);
		}
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(SdkSandboxActivityAuthority.class)
	public static class NoSandboxActivity {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
