/*
 * Tests another user's space, UserSpace, and supplies helpers the other user-center tests share:
 * open starts the space for a backend user record, and the two text methods read a TextView's text
 * by id. The tests cover the profile, shares and follow toggle seen by a signed-in visitor, the
 * redirects to Login for a signed-out one, and a salon binding that resumes once a hairdresser
 * signs in.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.widget.RecycleImageView;

@RunWith(AppTestRunner.class)
public class UserSpaceTest {

	/** Another user's space, started as the lists of users start it (FanList, AttentionList, search). */
	public static UserSpace open(JSONObject user) throws Exception {
		// UserSpace.launch is given the intent with the user's uid, gid, nick name and avatar, and
		// the activity is then built from that intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSpace.class);
		UserSpace.launch(intent, user.getInt("uid"), user.getInt("gid"), user.getString("nick_name"), user.getString("avatar"));
		return Robolectric.buildActivity(UserSpace.class, intent).setup().get();
	}

	static String text(android.app.Activity screen, int id) {
		// Searches from the decor view, so any view in the window is found by id.
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(android.view.View view, int id) {
		// The view must be a TextView or a subclass such as Button; otherwise the cast throws
		// ClassCastException.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void userSpaceShowsTheProfileFollowsUnfollowsAndOpensTheConversation() throws Exception {
		JSONObject me = TestBackend.login(TestBackend.newUser("小美", 7)), tony = TestBackend.newUser("Tony", 8);
		int uid = me.getInt("uid"), tonyId = tony.getInt("uid");
		// Tony's introduce, salon and address are set on the backend before the space opens, so
		// the screen must load them from the server.
		TestBackend.call("user_info_set", "uid", tonyId, "introduce", "十年剪发经验", "salon", "阿美沙龙", "address", "长安街1号");
		String src = TestBackend.share(tony, "短发", 0).getString("src");

		UserSpace space = open(tony);
		TestBackend.waitFor(() -> text(space, R.id.tvSignature).equals("十年剪发经验")
				&& src.equals(((RecycleImageView) space.findViewById(R.id.img0)).getImageUri()));
		assertEquals("阿美沙龙", text(space, R.id.tvSalon));
		assertEquals("长安街1号", text(space, R.id.tvAddr));
		assertEquals("1\n全部", text(space, R.id.btnShareCnt));
		assertEquals("关 注", text(space, R.id.btnFocus));

		space.findViewById(R.id.btnFocus).performClick();
		TestBackend.waitFor(() -> text(space, R.id.btnFocus).equals("取消关注"));
		// The follow list is read for uid with gid 8, the number Tony was created with, page 1;
		// after following, its first entry is Tony, and after unfollowing it is empty.
		JSONArray follows = (JSONArray) TestBackend.call("user_follow_get", "uid", uid, "gid", 8, "page", 1);
		assertEquals(tonyId, follows.getJSONObject(0).getInt("uid"));
		space.findViewById(R.id.btnFocus).performClick();
		TestBackend.waitFor(() -> text(space, R.id.btnFocus).equals("关 注"));
		assertEquals(0, ((JSONArray) TestBackend.call("user_follow_get", "uid", uid, "gid", 8, "page", 1)).length());

		((EditText) space.findViewById(R.id.etMsg)).setText("你好");
		space.findViewById(R.id.btnSendMsg).performClick();
		// Sending opens MsgItemList with Tony's uid and name and the typed text in the extras.
		Intent chat = shadowOf(space).getNextStartedActivity();
		assertEquals(MsgItemList.class.getName(), chat.getComponent().getClassName());
		assertEquals(tonyId, chat.getLongExtra("uid", 0));
		assertEquals("Tony", chat.getStringExtra("userName_to"));
		assertEquals("你好", chat.getStringExtra("msg"));
	}

	/**
	 * Signed out, both follow and message lead to Login; signed in as Tony, messaging his own
	 * space only shows a toast.
	 */
	@Test
	public void signedOutVisitorsAreSentToLoginAndNobodyMessagesThemselves() throws Exception {
		JSONObject tony = TestBackend.newUser("Tony", 8);
		UserSpace space = open(tony);
		space.findViewById(R.id.btnFocus).performClick();
		assertEquals(Login.class.getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());
		space.findViewById(R.id.btnSendMsg).performClick();
		assertEquals(Login.class.getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());

		TestBackend.login(tony);
		UserSpace mine = open(tony);
		mine.findViewById(R.id.btnSendMsg).performClick();
		TestBackend.waitFor(() -> "你想给自己发私信吗?".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aSignedOutHairdresserWhoTapsBindSignsInAndTheBindingIsSent() throws Exception {
		JSONObject salon = TestBackend.newUser("阿美沙龙", 9), tony = TestBackend.newUser("Tony", 8);
		UserSpace salonSpace = open(salon);
		salonSpace.findViewById(R.id.btnBind).performClick();
		Intent login = shadowOf(salonSpace).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		TestBackend.login(tony);
		// RESULT_FIRST_USER from Login, after Tony has signed in, makes the space send the binding
		// itself; no further screen is started.
		shadowOf(salonSpace).receiveResult(login, Activity.RESULT_FIRST_USER, null);
		TestBackend.waitFor(() -> "绑定成功!".equals(MySpaceTest.loadingText()));
		assertEquals(tony.getInt("uid"), SalonTest.hairdressers(salon).getJSONObject(0).getInt("uid"));
		assertNull(shadowOf(salonSpace).getNextStartedActivity());
	}
}
