/*
 * Drives the registration screens end to end against TestBackend: Login opens step one, the
 * account-type choice leads to step two's account form, and a hairdresser goes on to step three
 * for salon and place before landing on MainActivity. The first test then reads the stored account
 * back through the backend's user_login_get call, so each field typed on screen is checked where
 * it was saved. The second test stops at step two to show that a mismatched repeated password is
 * refused without signing in or moving on.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.views.MainActivity;

@RunWith(AppTestRunner.class)
public class RegistrationTest {

	@Test
	public void aHairdresserRegistersWithAnAvatarThenHerSalonAndCity() throws Exception {
		TestBackend.start();
		// The nanoTime suffix gives each run a fresh user name, so earlier registrations on the
		// backend cannot clash with it.
		String name = "hairer" + System.nanoTime();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.btnRegister).performClick();
		Reg_Step1_x step1 = TestBackend.next(login, Reg_Step1_x.class);
		step1.findViewById(R.id.btnHairer).performClick();
		Reg_Step2_x step2 = TestBackend.next(step1, Reg_Step2_x.class);
		AccountSteps.type(step2, R.id.etUserName, name);
		AccountSteps.type(step2, R.id.etNickName, "阿珍");
		AccountSteps.type(step2, R.id.etPwd, "secret");
		AccountSteps.type(step2, R.id.etPwdAgain, "secret");
		AccountSteps.pickAvatar(step2, R.id.imgAvatar);
		step2.findViewById(R.id.btnNext).performClick();
		// Step two moves on asynchronously, so the test polls until a started activity is queued
		// before taking it.
		TestBackend.waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
		Reg_Step3_Hairer step3 = TestBackend.next(step2, Reg_Step3_Hairer.class);
		// Picker positions 2 and 1 should show 广东 深圳 here and, once saved, be stored as
		// province_id 3 and city_id 109 below.
		AccountSteps.pickAddress(step3, 2, 1);
		assertEquals("广东 深圳", ((TextView) step3.findViewById(R.id.address)).getText().toString());
		AccountSteps.type(step3, R.id.etSalon, "珍发屋");
		AccountSteps.type(step3, R.id.etAddr, "深南大道1号");
		AccountSteps.type(step3, R.id.etMobile, "13800000000");
		step3.findViewById(R.id.btnComp).performClick();
		TestBackend.waitFor(() -> shadowOf(step3).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(step3).getNextStartedActivity().getComponent().getClassName());

		JSONObject saved = (JSONObject) TestBackend.call("user_login_get", "username", name, "password", "secret");
		// The session's user id matching the stored uid shows that finishing registration also
		// signs the new user in.
		assertEquals(UserSession.getUserId(), saved.getInt("uid"));
		assertEquals("阿珍", saved.getString("nick_name"));
		assertEquals(8, saved.getInt("gid"));
		assertTrue(saved.getString("avatar").contains("/up/"));
		assertEquals(3, saved.getInt("province_id"));
		assertEquals(109, saved.getInt("city_id"));
		assertEquals("珍发屋", saved.getString("salon"));
		assertEquals("深南大道1号", saved.getString("address"));
		assertEquals("13800000000", saved.getString("mobile"));
	}

	@Test
	public void aMismatchedRepeatedPasswordIsRefused() throws Exception {
		TestBackend.start();
		Reg_Step1_x step1 = Robolectric.buildActivity(Reg_Step1_x.class).setup().get();
		step1.findViewById(R.id.btnCustomer).performClick();
		Reg_Step2_x step2 = TestBackend.next(step1, Reg_Step2_x.class);
		AccountSteps.type(step2, R.id.etUserName, "mismatch" + System.nanoTime());
		AccountSteps.type(step2, R.id.etPwd, "secret");
		AccountSteps.type(step2, R.id.etPwdAgain, "secret2");
		step2.findViewById(R.id.btnNext).performClick();
		TestBackend.waitFor(() -> AccountSteps.loadingText() != null);
		assertEquals("两次密码貌似不同哦!", AccountSteps.loadingText());
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertNull(shadowOf(step2).getNextStartedActivity());
	}
}
