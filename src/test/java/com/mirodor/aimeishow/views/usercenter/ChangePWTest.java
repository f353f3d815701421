/*
 * Checks password changes made through the ChangePW screen, which is reached from Settings. Both
 * tests share one helper that signs in, types the old and new passwords and submits. Each test
 * then waits for its own outcome: the screen finishing on success, or a toast on refusal. Each
 * then calls the backend's login directly with the password that ought to be valid by now.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;

@RunWith(AppTestRunner.class)
public class ChangePWTest {

	/**
	 * Returns the screen without waiting after the submit click, so each caller waits for the
	 * signal that fits its case.
	 */
	private static ChangePW changePassword(JSONObject user, String oldPassword, String newPassword) throws Exception {
		TestBackend.login(user);
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.btnChangePW).performClick();
		ChangePW screen = TestBackend.next(settings, ChangePW.class);
		AccountSteps.type(screen, R.id.etOldPW, oldPassword);
		AccountSteps.type(screen, R.id.etNewPW, newPassword);
		screen.findViewById(R.id.btnRight).performClick();
		return screen;
	}

	@Test
	public void changingThePasswordLetsTheUserLogInWithTheNewOne() throws Exception {
		JSONObject user = TestBackend.newUser("小改", 7);
		ChangePW screen = changePassword(user, "pw", "newpw");
		TestBackend.waitFor(screen::isFinishing);
		// The confirmation is still showing in the loading dialog after the screen has started
		// finishing.
		assertEquals("修改成功!", AccountSteps.loadingText());
		TestBackend.call("user_login_get", "username", user.getString("user_name"), "password", "newpw");
	}

	@Test
	public void aWrongOldPasswordIsRefusedWithTheServersMessage() throws Exception {
		JSONObject user = TestBackend.newUser("小错", 7);
		ChangePW screen = changePassword(user, "bad", "newpw");
		// The refusal arrives later as a toast. Waiting for any toast first keeps the assertion
		// from reading a null text.
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		// A refused change keeps the screen open so the user can retry.
		assertFalse(screen.isFinishing());
		// The old password "pw" is the one the success case accepts, and it still logs in here, so
		// the wrong attempt changed nothing.
		TestBackend.call("user_login_get", "username", user.getString("user_name"), "password", "pw");
	}
}
