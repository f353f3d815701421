/*
 * Drives the price search against TestBackend, from Home through SearchPrice to the result screen
 * SearchPrice_Rst. pro seeds hairdressers with a price level and a place, and row looks up a
 * result row by the name it shows. The first test checks the tab switch, the perm price range,
 * filtering by level, ordering by distance, following and opening a user space. The second builds
 * the result screen straight from an intent and checks two cases: following while signed out opens
 * Login, and an answer with no rows shows "已全部加载!".
 */
package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;

@RunWith(AppTestRunner.class)
public class SearchPriceTest {

	/** A user of the group at the place (latitude, longitude) whose perm (烫发) costs the level tf. */
	static JSONObject pro(String nick, int gid, double lat, double lng, int tf) throws Exception {
		// The group id is passed through unchanged, so a test can check it later as an intent
		// extra.
		JSONObject user = TestBackend.newUser(nick, gid);
		// Every price in the list is 0 except tf, so users seeded by pro differ only in their perm
		// level. The salon name is always nick + "沙龙", which the result row is checked against.
		TestBackend.call("user_info_set", "uid", user.getInt("uid"), "salon", nick + "沙龙",
				"price_list", new JSONObject().put("xjc", 0).put("tf", tf).put("rf", 0).put("hl", 0));
		// The place is set in its own call after the profile; different coordinates are what give
		// the result list its order.
		TestBackend.call("user_lbs_set", "uid", user.getInt("uid"), "lng", lng, "lat", lat);
		return user;
	}

	/** The row of the list showing that name, or null. */
	static View row(PullToRefreshListView view, String name) {
		// Running the main looper's pending work first lets queued adapter updates lay out their
		// rows. Only attached children are searched, so a row scrolled out of view also reads as
		// null.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = view.getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(R.id.tvUserName);
			if (text != null && text.getText().toString().equals(name))
				return list.getChildAt(i);
		}
		return null;
	}

	@Test
	public void priceSearchListsNearHairdressersFollowsOneAndOpensTheirSpace() throws Exception {
		TestBackend.start();
		// near and far share level 2 but sit at different places. The level 3 user below sits at
		// near's exact place, so only its price can keep it out of the results.
		JSONObject near = pro("近价发型师", 8, 39.92, 116.41, 2), far = pro("远价发型师", 8, 39.99, 116.5, 2);
		pro("贵价发型师", 8, 39.92, 116.41, 3);
		// A group 7 customer is logged in here, so following goes through; the second test has no
		// login.
		JSONObject me = TestBackend.login(TestBackend.newUser("顾客", 7));

		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.loSPriceAndCusMng).performClick();
		SearchPrice price = TestBackend.next(home, SearchPrice.class);
		// The right button shows the findGoodTabs grid of 6 entries and hides priceTabs; the left
		// button then brings the price tabs back.
		price.findViewById(R.id.topbar_btn_right).performClick();
		assertEquals(View.VISIBLE, price.findGoodTabs.getVisibility());
		assertEquals(View.GONE, price.priceTabs.getVisibility());
		assertEquals(6, ((GridView) price.findGoodTabs).getAdapter().getCount());
		price.findViewById(R.id.topbar_btn_left).performClick();
		assertEquals(View.VISIBLE, price.priceTabs.getVisibility());
		price.findViewById(R.id.radPerm).performClick();
		assertEquals("300-600", ((TextView) price.findViewById(R.id.tvPrice2)).getText().toString());
		// The rows below must include the two level 2 users and leave out the level 3 one.
		price.findViewById(R.id.charge_lv_3).performClick();
		price.findViewById(R.id.btnOk).performClick();

		SearchPrice_Rst rst = TestBackend.next(price, SearchPrice_Rst.class);
		// The results arrive asynchronously, so the test polls until both rows exist before
		// checking anything.
		TestBackend.waitFor(() -> row(rst.listView, "近价发型师") != null && row(rst.listView, "远价发型师") != null);
		assertEquals(null, row(rst.listView, "贵价发型师"));
		// near, at (39.92, 116.41), must come above far, at (39.99, 116.5).
		assertTrue(rst.listView.getRefreshableView().indexOfChild(row(rst.listView, "近价发型师"))
				< rst.listView.getRefreshableView().indexOfChild(row(rst.listView, "远价发型师")));
		assertEquals("近价发型师沙龙", ((TextView) row(rst.listView, "近价发型师").findViewById(R.id.tvSalon)).getText().toString());

		row(rst.listView, "近价发型师").findViewById(R.id.btnShowAttention).performClick();
		// The button's selected state is awaited because the follow call answers asynchronously;
		// the backend's first follow on page 1 must then be near.
		TestBackend.waitFor(() -> row(rst.listView, "近价发型师").findViewById(R.id.btnShowAttention).isSelected());
		JSONArray follows = (JSONArray) TestBackend.call("user_follow_get", "uid", me.getInt("uid"), "page", 1);
		assertEquals(near.getInt("uid"), follows.getJSONObject(0).getInt("uid"));
		assertFalse(row(rst.listView, "远价发型师").findViewById(R.id.btnShowAttention).isSelected());

		// Tapping the row itself, not its follow button, starts UserSpace. The uid is carried as a
		// long extra and the group as an int.
		row(rst.listView, "远价发型师").performClick();
		Intent space = shadowOf(rst).getNextStartedActivity();
		assertEquals(UserSpace.class.getName(), space.getComponent().getClassName());
		assertEquals(far.getLong("uid"), space.getLongExtra("uid", 0));
		assertEquals(8, space.getIntExtra("gid", 0));
		assertEquals("远价发型师", space.getStringExtra("username"));
		assertEquals(far.getString("avatar"), space.getStringExtra("avatar"));
	}

	@Test
	public void followAsksForLoginAndAnEmptyAnswerSaysAllIsLoaded() throws Exception {
		TestBackend.start();
		pro("待关注发型师", 8, 39.92, 116.41, 3);
		Intent intent = new Intent();
		// Without Home, the extras that SearchPrice would set are written directly; 2 and "3" make
		// the level 3 user appear.
		SearchPrice_Rst.putExtras(intent, 2, "3");
		SearchPrice_Rst rst = Robolectric.buildActivity(SearchPrice_Rst.class, intent).setup().get();
		TestBackend.waitFor(() -> row(rst.listView, "待关注发型师") != null);
		row(rst.listView, "待关注发型师").findViewById(R.id.btnShowAttention).performClick();
		// The Login start comes after the response, so the test waits for it instead of reading it
		// at once.
		TestBackend.waitFor(() -> shadowOf(rst).peekNextStartedActivity() != null);
		assertEquals(Login.class.getName(), shadowOf(rst).getNextStartedActivity().getComponent().getClassName());

		// The same intent is reused with 3 in place of 2. That query returns nothing, so the
		// screen shows the all-loaded dialog and its adapter stays empty.
		SearchPrice_Rst.putExtras(intent, 3, "3");
		SearchPrice_Rst none = Robolectric.buildActivity(SearchPrice_Rst.class, intent).setup().get();
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& FeedsTest.dialogText().equals("已全部加载!"));
		assertEquals(0, none.adapter.getCount());
	}
}
