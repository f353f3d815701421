/*
 * Shares a saved picture to Weibo through DlgShare and checks both the status recorded by
 * AsyncWeiboRunner and that the same share saves the user's Weibo id on the backend. The weibo.uid
 * and weibo.token properties set the account and are cleared in finally.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.widget.DlgShare;
import com.weibo.sdk.android.net.AsyncWeiboRunner;

@RunWith(AppTestRunner.class)
public class WeiboShareTest {

	@Test
	public void sharingAPictureToWeiboPublishesItWithTheText() throws Exception {
		String weiboUid = "wb" + System.nanoTime();
		// the Weibo account is not yet bound to the user: the first share binds it and publishes
		int uid = TestBackend.login(TestBackend.newUser("小微", 7)).getInt("uid");
		System.setProperty("weibo.uid", weiboUid);
		System.setProperty("weibo.token", "token");
		try {
			// AsyncWeiboRunner.statuses is static and may hold entries from other tests, so the
			// count is taken first and the new status is found at that index.
			int published = AsyncWeiboRunner.statuses.size();
			// as the hair design and hair dye screens share the picture they saved
			DlgShare.show(Robolectric.setupActivity(Activity.class), AccountSteps.AVATAR.getPath());
			TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DlgShare);
			ShadowDialog.getLatestDialog().findViewById(R.id.btnSina).performClick();
			TestBackend.waitFor(() -> "分享成功！".equals(AccountSteps.loadingText()));
			assertEquals(published + 1, AsyncWeiboRunner.statuses.size());
			AsyncWeiboRunner.Status status = AsyncWeiboRunner.statuses.get(published);
			assertEquals(AppConfig.appTitle, status.text);
			// The status carries the app title as text and the picture's bytes exactly as read
			// from the file.
			assertArrayEquals(Files.readAllBytes(AccountSteps.AVATAR.toPath()), status.pic);
			assertEquals(weiboUid, ((JSONObject) TestBackend.call("user_info_get", "uid", uid)).getString("sina_openid"));
		} finally {
			System.clearProperty("weibo.uid");
			System.clearProperty("weibo.token");
		}
	}
}
