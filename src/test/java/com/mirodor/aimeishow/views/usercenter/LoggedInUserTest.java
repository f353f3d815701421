/*
 * Checks two background effects of having a signed-in user. A location given through the
 * aimeishow.location system property gets uploaded into the server profile. Starting the app
 * through AcOnLaunch, once it hands over to MainActivity, pulls the server's profile into
 * UserSession. Both checks poll, because the upload and the fetch are asynchronous.
 */
package com.mirodor.aimeishow.views.usercenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.core.AcOnLaunch;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.views.MainActivity;

@RunWith(AppTestRunner.class)
public class LoggedInUserTest {

	@Test
	public void theLocationOfASignedInUserIsUploaded() throws Exception {
		// Latitude and longitude come first, matching the lat 30.66 and lng 104.06 checked below.
		// The property is cleared in finally so that later tests see no location.
		System.setProperty("aimeishow.location", "30.66,104.06,四川省,成都市");
		try {
			int uid = TestBackend.login(TestBackend.newUser("小蓉", 7)).getInt("uid");
			TestBackend.waitFor(() -> {
				JSONObject saved = (JSONObject) TestBackend.call("user_info_get", "uid", uid);
				// Exact double equality holds because the same decimal text is parsed on both
				// sides.
				return saved.getDouble("lat") == 30.66 && saved.getDouble("lng") == 104.06;
			});
		} finally {
			System.clearProperty("aimeishow.location");
		}
	}

	@Test
	public void startingTheAppSyncsTheSignedInUsersProfile() throws Exception {
		int uid = TestBackend.login(TestBackend.newUser("旧名", 7)).getInt("uid");
		// changed on another phone
		TestBackend.call("user_info_set", "uid", uid, "nick_name", "新名");
		AcOnLaunch launcher = Robolectric.buildActivity(AcOnLaunch.class).setup().get();
		// The launcher must reach MainActivity before the nickname is awaited.
		TestBackend.next(launcher, MainActivity.class);
		TestBackend.waitFor(() -> "新名".equals(UserSession.getInstance().getLoginUser().getNickName()));
	}
}
