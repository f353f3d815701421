/*
 * A runnable walk-through, not an assertion. It resolves the manifest's LAUNCHER activity, builds
 * it, and keeps building whatever activity the previous one started until one starts nothing.
 * Between steps, settle gives worker threads time to post to the main looper. The last activity's
 * view tree is then printed, one visible view per line, indented two spaces per level.
 */
package com.mirodor.aimeishow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.mirodor.aimeishow.utils.AppConfig;

/**
 * Starts the app as a phone would, with the backend stand-in: the LAUNCHER activity of the manifest, then each
 * activity it starts, and prints what is on the screen. Run: mvn test -Dtest=RunApp [-Dfolder=mingfashijia]
 */
@RunWith(AppTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		TestBackend.start();
		if (System.getProperty("folder") != null)
			AppConfig.appFolder = System.getProperty("folder").intern();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first match, so with several launcher activities the one the package manager
		// lists first is started.
		String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
		intent.setClassName(app, name);
		Activity activity = null;
		// Only the most recent intent each activity started is followed. An activity that starts
		// none ends the chain.
		while (intent != null) {
			System.out.println("== start " + intent.getComponent().getClassName());
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			settle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("== on the screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	/** Lets the worker threads' answers from the backend reach the main thread. */
	private static void settle() throws InterruptedException {
		// Ten rounds of 200 ms come to about two seconds. An answer that arrives later is not
		// reflected in the printout.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void print(View view, String indent) {
		// An invisible or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Only views with a positive id get a name. An id with no resource entry makes
		// getResourceEntryName throw, and the raw number is printed instead.
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				line.append(" #").append(view.getId());
			}
		}
		// Empty texts are left out, so a line carries quotes only when there is text to show.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			line.append(" \"").append(((TextView) view).getText()).append('"');
		if (view instanceof CompoundButton && ((CompoundButton) view).isChecked())
			line.append(" [checked]");
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
