/*
 * Exercises the Login screen. An account-and-password login fills UserSession and returns result
 * code 1. A wrong password and empty fields both show the server's refusal and leave the screen
 * open. A spy HTTP server shows that the login request is a POST whose body carries the password.
 * A QQ sign-in of a bound openid logs straight in. A Weibo sign-in of an unknown uid passes
 * through both registration steps and creates an account with the Weibo name and avatar.
 * Third-party identities come from system properties, which each test clears in finally.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppConfig;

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
		// On success Login sets result code 1 for the screen that started it.
		assertEquals(1, shadowOf(login).getResultCode());
	}

	@Test
	public void wrongPasswordOrEmptyFieldsShowTheServersMessage() throws Exception {
		JSONObject user = TestBackend.newUser("小丽", 7);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// The first entry pairs the real user name with a wrong password. The second leaves both
		// fields empty. The same message is expected for each.
		for (String[] entry : new String[][] { { user.getString("user_name"), "wrong" }, { "", "" } }) {
			// The count is taken before each attempt, because the second attempt shows the same
			// text as the first. Only a rise in the count proves that a new toast appeared.
			int toasts = ShadowToast.shownToastCount();
			((EditText) login.findViewById(R.id.etUserName)).setText(entry[0]);
			((EditText) login.findViewById(R.id.etPwd)).setText(entry[1]);
			login.findViewById(R.id.btnLogin).performClick();
			TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
			assertFalse(login.isFinishing());
			assertFalse(UserSession.getInstance().isLoggedIn());
		}
	}

	@Test
	public void thePasswordTravelsInThePostedBodyNotInTheUrl() throws Exception {
		String[] seen = new String[2];
		// Port 0 lets the system pick a free loopback port. The handler records the method with
		// the URI and the URL-decoded body. It then answers with a refusal, so Login stays open
		// and shows that message.
		HttpServer spy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		spy.createContext("/", ex -> {
			seen[0] = ex.getRequestMethod() + " " + ex.getRequestURI();
			seen[1] = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
			byte[] out = "{\"status\":0,\"message\":\"用户名或密码错误\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		spy.start();
		String api = AppConfig.apiUrl;
		// Keeps the /api?json= shape of the real setting, pointed at the spy. The assertion below
		// sees only "POST /api", so nothing after the question mark reaches the request line.
		AppConfig.apiUrl = "http://127.0.0.1:" + spy.getAddress().getPort() + "/api?json=";
		try {
			Login login = Robolectric.buildActivity(Login.class).setup().get();
			((EditText) login.findViewById(R.id.etUserName)).setText("小美");
			((EditText) login.findViewById(R.id.etPwd)).setText("secret");
			login.findViewById(R.id.btnLogin).performClick();
			TestBackend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("POST /api", seen[0]);
			// The decoded body is json= followed by the request object. Stripping that prefix
			// leaves JSON that holds the action and the password.
			JSONObject sent = new JSONObject(seen[1].substring("json=".length()));
			assertEquals("user_login_get", sent.getString("action"));
			assertEquals("secret", sent.getString("password"));
		} finally {
			// Restoring apiUrl and stopping the spy in finally keeps a failed assertion from
			// redirecting every later test.
			AppConfig.apiUrl = api;
			spy.stop(0);
		}
	}

	@Test
	public void qqSignInOfAKnownAccountLogsIn() throws Exception {
		JSONObject user = TestBackend.newUser("小青", 7);
		// nanoTime makes the openid unique, so it cannot match a binding from an earlier run.
		String openId = "qq" + System.nanoTime();
		TestBackend.call("user_register_qq_openid_set", "uid", user.getInt("uid"), "qq_openid", openId);
		// The QQ button signs in with the openid read from this property.
		System.setProperty("qq.openid", openId);
		try {
			Login login = Robolectric.buildActivity(Login.class).setup().get();
			login.findViewById(R.id.btnQQ).performClick();
			TestBackend.waitFor(login::isFinishing);
			assertEquals(user.getInt("uid"), UserSession.getUserId());
		} finally {
			System.clearProperty("qq.openid");
		}
	}

	@Test
	public void weiboSignInOfANewAccountRegistersItWithItsWeiboNameAndAvatar() throws Exception {
		String weiboUid = "wb" + System.nanoTime();
		System.setProperty("weibo.uid", weiboUid);
		System.setProperty("weibo.token", "token");
		System.setProperty("weibo.screen_name", "微博小美");
		// The avatar is served by the test backend. start() returns the running backend, whose
		// port builds the URL.
		System.setProperty("weibo.avatar", "http://127.0.0.1:" + TestBackend.start().port() + "/files/avatar.png");
		try {
			Login login = Robolectric.buildActivity(Login.class).setup().get();
			login.findViewById(R.id.btnSina).performClick();
			// An unknown Weibo uid does not finish Login. It starts the registration flow instead.
			TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
			Reg_Step1_x step1 = TestBackend.next(login, Reg_Step1_x.class);
			step1.findViewById(R.id.btnCustomer).performClick();
			Reg_Step2_x step2 = TestBackend.next(step1, Reg_Step2_x.class);
			assertEquals("微博小美", ((EditText) step2.findViewById(R.id.etNickName)).getText().toString());
			// The avatar download is asynchronous. Next is pressed only once its path is set, so
			// that the upload happens and the saved avatar lands under /up/.
			TestBackend.waitFor(() -> step2.user.getAvatarPath() != null);
			step2.findViewById(R.id.btnNext).performClick();
			TestBackend.waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
			JSONObject saved = (JSONObject) TestBackend.call("user_register_openid_get", "sina_openid", weiboUid);
			assertEquals(saved.getInt("uid"), UserSession.getUserId());
			assertEquals("微博小美", saved.getString("nick_name"));
			assertTrue(saved.getString("avatar").contains("/up/"));
			// Settings hides the bind button of the account it signed up through, Weibo's
			Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
			// INVISIBLE, not GONE, is expected for the Weibo button, while the QQ button stays
			// visible.
			assertEquals(View.INVISIBLE, settings.findViewById(R.id.btnSina).getVisibility());
			assertEquals(View.VISIBLE, settings.findViewById(R.id.btnQQ).getVisibility());
		} finally {
			for (String key : new String[] { "weibo.uid", "weibo.token", "weibo.screen_name", "weibo.avatar" })
				System.clearProperty(key);
		}
	}
}
