package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;

@RunWith(AppTestRunner.class)
public class FollowsTest {

	/**
	 * item counts list items after any header rows, as MySpaceTest.row resolves it.
	 */
	static String name(ListView list, int item) {
		return UserSpaceTest.text(MySpaceTest.row(list, item), R.id.tvUserName);
	}

	@Test
	public void attentionAndFanListsShowWhomIFollowAndMyFansAndIFollowAFanBack() throws Exception {
		int me = TestBackend.newUser("小美", 7).getInt("uid");
		int ann = TestBackend.newUser("Ann", 7).getInt("uid"), tony = TestBackend.newUser("Tony", 8).getInt("uid");
		int salon = TestBackend.newUser("阿美沙龙", 9).getInt("uid");
		TestBackend.call("user_follow_set", "uid", ann, "follow_uid", me);
		TestBackend.call("user_follow_set", "uid", me, "follow_uid", tony);
		TestBackend.call("user_follow_set", "uid", me, "follow_uid", salon);
		// Signs in with the profile re-read after the follows were set, so the session holds the
		// new counts that the header shows as 2 followings and 1 fan.
		TestBackend.login((JSONObject) TestBackend.call("user_info_get", "uid", me, "l_uid", me));

		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		assertEquals("2\n关注", UserSpaceTest.text(space, R.id.tvAttetion));
		assertEquals("1\n粉丝", UserSpaceTest.text(space, R.id.tvFollower));
		TestBackend.waitFor(() -> space.spaceList == null);

		space.findViewById(R.id.tvAttetion).performClick();
		AttentionList attention = TestBackend.next(space, AttentionList.class);
		ListView followed = attention.listView.getRefreshableView();
		// The attention list first reports everything loaded while holding no rows. Only the
		// top-bar button fills it with the two followed accounts, the salon listed before Tony.
		TestBackend.waitFor(() -> "已全部加载!".equals(MySpaceTest.loadingText()));
		assertEquals(0, attention.adapter.getCount());
		attention.findViewById(R.id.topbar_btn_right).performClick();
		TestBackend.waitFor(() -> attention.adapter.getCount() == 2);
		// Rows are laid out one frame after the adapter changes.
		MySpaceTest.frame();
		assertEquals("阿美沙龙", name(followed, 0));
		assertEquals("Tony", name(followed, 1));

		space.findViewById(R.id.tvFollower).performClick();
		FanList fans = TestBackend.next(space, FanList.class);
		ListView fanList = fans.pullListView.getRefreshableView();
		TestBackend.waitFor(() -> fans.adapter.getCount() == 1);
		MySpaceTest.frame();
		assertEquals("Ann", name(fanList, 0));
		MySpaceTest.row(fanList, 0).performClick();
		UserSpace annSpace = TestBackend.next(fans, UserSpace.class);
		TestBackend.waitFor(() -> !UserSpaceTest.text(annSpace, R.id.tvSignature).isEmpty()); // her profile is in
		assertEquals("关 注", UserSpaceTest.text(annSpace, R.id.btnFocus));
		annSpace.findViewById(R.id.btnFocus).performClick();
		// The button label switches from 关 注 to 取消关注 once the follow has gone through.
		TestBackend.waitFor(() -> UserSpaceTest.text(annSpace, R.id.btnFocus).equals("取消关注"));
		// Queried with gid 7 and page 1, my follow list now has Ann first.
		JSONArray mine = (JSONArray) TestBackend.call("user_follow_get", "uid", me, "gid", 7, "page", 1);
		assertEquals(ann, mine.getJSONObject(0).getInt("uid"));

		// no hairdresser is among my fans: Ann's row leaves the screen
		fans.findViewById(R.id.topbar_btn_right).performClick();
		// A frame runs on each poll because the row disappears only when the list lays itself out
		// again.
		TestBackend.waitFor(() -> {
			MySpaceTest.frame();
			return MySpaceTest.row(fanList, 0) == null;
		});
	}
}
