/*
 * Tests the nearby search screen SearchAround and the map screen ShowMap. The phone is placed in
 * Chengdu by a system property, and the map search answers from the static list MKSearch.places.
 * Rows are found by name with the pro and row helpers of SearchPriceTest. The @Before starts
 * TestBackend before setting the location. The @After clears both the property and the places,
 * which are static and would otherwise reach later tests. dialogSays waits for a given loading
 * text and is false while no dialog exists or the latest one is hidden.
 */
package com.mirodor.aimeishow.views;

import static com.mirodor.aimeishow.views.SearchPriceTest.pro;
import static com.mirodor.aimeishow.views.SearchPriceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;

@RunWith(AppTestRunner.class)
public class SearchAroundTest {

	/** The phone is in Chengdu, away from the users other tests leave in Beijing. */
	@Before
	public void inChengdu() throws Exception {
		TestBackend.start();
		// The fields are latitude, longitude, province and city.
		System.setProperty("aimeishow.location", "30.66,104.07,四川省,成都市");
	}

	@After
	public void back() {
		System.clearProperty("aimeishow.location");
		MKSearch.places.clear();
	}

	static boolean dialogSays(String text) {
		// The null and isShowing checks keep dialogText from failing before any dialog appears,
		// and from matching a dialog that has already closed.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& FeedsTest.dialogText().equals(text);
	}

	@Test
	public void aroundListsNearbyHairdressersAndSalonsFollowsOneAndOpensItsSpaceAndTheMap() throws Exception {
		// A hairdresser (group 8) and a salon (group 9) a short way from the phone's 30.66,
		// 104.07.
		pro("周边发型师", 8, 30.661, 104.071, 0);
		JSONObject salon = pro("周边沙龙", 9, 30.67, 104.08, 0);
		JSONObject me = TestBackend.login(TestBackend.newUser("周边顾客", 7));
		MKPoiInfo place = new MKPoiInfo();
		place.name = "理发店";
		// GeoPoint takes millionths of a degree: 30665000 is latitude 30.665 and 104075000 is
		// longitude 104.075.
		place.pt = new GeoPoint(30665000, 104075000);
		MKSearch.places.add(place);

		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.loSearchAround).performClick();
		SearchAround around = TestBackend.next(home, SearchAround.class);
		TestBackend.waitFor(() -> row(around.listView, "周边发型师") != null);
		// The hairdresser tab shows first; salons appear only on their own tab.
		assertNull(row(around.listView, "周边沙龙"));
		around.findViewById(R.id.btnSalon).performClick();
		TestBackend.waitFor(() -> row(around.listView, "周边沙龙") != null);
		assertNull(row(around.listView, "周边发型师"));
		// two taps before the first tab's answer has come: the last tab's answer alone shows
		around.findViewById(R.id.btnHairer).performClick();
		around.findViewById(R.id.btnSalon).performClick();
		// Joins every load thread still running so that both answers have arrived before the
		// check. Only then does a surviving salon row prove the later tab's answer won.
		for (Thread load : Thread.getAllStackTraces().keySet())
			if (load instanceof SearchAroundLoadThread)
				load.join();
		assertNull(row(around.listView, "周边发型师"));
		assertNotNull(row(around.listView, "周边沙龙"));

		row(around.listView, "周边沙龙").findViewById(R.id.btnShowAttention).performClick();
		TestBackend.waitFor(() -> row(around.listView, "周边沙龙").findViewById(R.id.btnShowAttention).isSelected());
		JSONArray follows = (JSONArray) TestBackend.call("user_follow_get", "uid", me.getInt("uid"), "page", 1);
		assertEquals(salon.getInt("uid"), follows.getJSONObject(0).getInt("uid"));
		// Dismisses the latest dialog before the next click.
		ShadowDialog.getLatestDialog().onBackPressed();

		row(around.listView, "周边沙龙").performClick();
		Intent space = shadowOf(around).getNextStartedActivity();
		assertEquals(UserSpace.class.getName(), space.getComponent().getClassName());
		// The row passes the salon's uid, group and name to UserSpace.
		assertEquals(salon.getLong("uid"), space.getLongExtra("uid", 0));
		assertEquals(9, space.getIntExtra("gid", 0));
		assertEquals("周边沙龙", space.getStringExtra("username"));

		around.findViewById(R.id.btnMap).performClick();
		ShowMap map = TestBackend.next(around, ShowMap.class);
		// The map centres on the property's position; a delta of 1e-9 allows only rounding.
		assertEquals(30.66, map.locationData.latitude, 1e-9);
		assertEquals(104.07, map.locationData.longitude, 1e-9);
		// With one place registered, the second overlay is a PoiOverlay holding that place.
		TestBackend.waitFor(() -> map.mapView.getOverlays().size() == 2);
		assertEquals(1, ((PoiOverlay) map.mapView.getOverlays().get(1)).size());
	}

	@Test
	public void followAsksForLoginAndEmptyAnswersSayAllIsLoadedAndNoSalon() throws Exception {
		pro("未登录发型师", 8, 30.661, 104.071, 0);
		SearchAround around = Robolectric.buildActivity(SearchAround.class).setup().get();
		TestBackend.waitFor(() -> row(around.listView, "未登录发型师") != null);
		row(around.listView, "未登录发型师").findViewById(R.id.btnShowAttention).performClick();
		assertEquals(Login.class.getName(), shadowOf(around).getNextStartedActivity().getComponent().getClassName());

		((EditText) around.findViewById(R.id.etKeyWord)).setText("没有这个人");
		// A keyword that matches nobody returns an empty answer. The screen reports that
		// everything is loaded and empties its list.
		around.findViewById(R.id.btnSearch).performClick();
		TestBackend.waitFor(() -> dialogSays("已全部加载!"));
		assertEquals(0, around.adapter.getCount());
		assertNull(row(around.listView, "未登录发型师"));
		ShadowDialog.getLatestDialog().onBackPressed();

		ShowMap map = Robolectric.buildActivity(ShowMap.class).setup().get();
		// MKSearch.places is empty here, so the map reports no salon and keeps only one overlay.
		TestBackend.waitFor(() -> dialogSays("抱歉,周围未发现沙龙!"));
		assertEquals(1, map.mapView.getOverlays().size());
	}

	@Test
	public void mapTestScreenOpens() {
		AcTest test = Robolectric.buildActivity(AcTest.class).setup().get();
		// The test screen puts one view in its content.
		assertTrue(((ViewGroup) test.findViewById(android.R.id.content)).getChildCount() == 1);
	}
}
