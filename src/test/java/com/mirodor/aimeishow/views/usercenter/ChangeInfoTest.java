/*
 * Drives profile editing end to end. A freshly signed-in user opens ChangeInfo from Settings,
 * changes the nickname, the address, the item chosen in the dialog behind btnPerm, and the avatar,
 * then saves. The test reads the profile back from the test backend and also from the local
 * UserSession, so both the server copy and the in-memory login user must carry the new values.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.UserSession;

@RunWith(AppTestRunner.class)
public class ChangeInfoTest {

	@Test
	public void changeInfoSavesNicknameCityServicePriceAndAvatar() throws Exception {
		// The uid is kept so that the saved profile can be fetched from the backend after the
		// screen has closed.
		int uid = TestBackend.login(TestBackend.newUser("阿华", 8)).getInt("uid");
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.btnChangeInfo).performClick();
		ChangeInfo info = TestBackend.next(settings, ChangeInfo.class);
		AccountSteps.type(info, R.id.etNickName, "华哥");
		AccountSteps.pickAddress(info, 4, 0);
		info.findViewById(R.id.btnPerm).performClick();
		// Picks the list item at index 2 in the dialog that btnPerm opened. The assertion on
		// price_list.tf below expects this same 2 to be stored.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AccountSteps.pickAvatar(info, R.id.loAvatar);
		info.findViewById(R.id.btnRight).performClick();
		// Saving happens asynchronously. The screen finishing marks the end of the save, so the
		// backend is queried only after this point.
		TestBackend.waitFor(info::isFinishing);

		JSONObject saved = (JSONObject) TestBackend.call("user_info_get", "uid", uid);
		assertEquals("华哥", saved.getString("nick_name"));
		// The address picked at position 4, 0 is expected to come back from the server as
		// province_id 5 and city_id 115.
		assertEquals(5, saved.getInt("province_id"));
		assertEquals(115, saved.getInt("city_id"));
		assertEquals(2, saved.getJSONObject("price_list").getInt("tf"));
		assertTrue(saved.getString("avatar").contains("/up/"));
		assertEquals("华哥", UserSession.getInstance().getLoginUser().getNickName());
	}
}
