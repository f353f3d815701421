package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.UserSession;

@RunWith(AppTestRunner.class)
public class LoginTest {

	@Test
	public void loginWithAccountAndPasswordSavesTheSession() throws Exception {
		JSONObject user = TestBackend.newUser("小美", 7);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.etUserName)).setText(user.getString("user_name"));
		((EditText) login.findViewById(R.id.etPwd)).setText("pw");
		login.findViewById(R.id.btnLogin).performClick();
		TestBackend.waitFor(login::isFinishing);
		assertTrue(UserSession.getInstance().isLoggedIn());
		assertEquals(user.getInt("uid"), UserSession.getUserId());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		JSONObject user = TestBackend.newUser("小丽", 7);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.etUserName)).setText(user.getString("user_name"));
		((EditText) login.findViewById(R.id.etPwd)).setText("wrong");
		login.findViewById(R.id.btnLogin).performClick();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(UserSession.getInstance().isLoggedIn());
	}
}
