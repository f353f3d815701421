/*
 * Checks that the launcher screen hands over to MainActivity and that its tab host holds the
 * expected real activities, for each of two layouts chosen through AppConfig.appFolder. launch
 * builds AcOnLaunch, takes the intent it started and builds MainActivity from it. assertTabs then
 * selects every tab in turn and checks its class and that its window is attached.
 */
package com.mirodor.aimeishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.mirodor.aimeishow.core.AcOnLaunch;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.views.Home;
import com.mirodor.aimeishow.views.Home_xxf;
import com.mirodor.aimeishow.views.MainActivity;
import com.mirodor.aimeishow.views.SearchHair_HotMark_1;
import com.mirodor.aimeishow.views.WeShowHome;

@RunWith(AppTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensMainActivityWithItsTabsInBothLayouts() throws Exception {
		TestBackend.start();
		String folder = AppConfig.appFolder;
		try {
			// appFolder is static and lives on across tests in the shared sandbox, so the finally
			// block restores it.
			AppConfig.appFolder = "mingfashijia";
			assertTabs(launch(), Home.class, WeShowHome.class);
			AppConfig.appFolder = "xiuxiufa";
			assertTabs(launch(), Home_xxf.class, Home.class, SearchHair_HotMark_1.class);
		} finally {
			AppConfig.appFolder = folder;
		}
	}

	private static ActivityController<MainActivity> launch() {
		Activity launcher = Robolectric.buildActivity(AcOnLaunch.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	private static void assertTabs(ActivityController<MainActivity> controller, Class<?>... tabs) {
		MainActivity main = controller.get();
		TabHost host = main.getTabHost();
		LocalActivityManager manager = main.getLocalActivityManager();
		// The count is checked first, so a missing tab fails here and not as a wrong class at some
		// index.
		assertEquals(tabs.length, host.getTabWidget().getTabCount());
		for (int i = 0; i < tabs.length; i++) {
			host.setCurrentTab(i);
			Activity tab = manager.getCurrentActivity();
			assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(tab));
			// A tab activity whose decor view has no parent was created but never placed in the
			// tab host.
			assertTrue(tab.getWindow().getDecorView().getParent() != null);
		}
		// Each launched MainActivity is torn down before the next layout is launched.
		controller.pause().stop().destroy();
	}
}
