/*
 * Tests ProShow, the list of hairdressers with a switch to their shares. The phone's position is
 * set through the system property aimeishow.location, and the @After method clears it so it does
 * not reach later tests. Each test seeds users, positions and follows in TestBackend, then waits
 * on the lists hairList and shareList. It checks their order, a follow, and posting as a
 * professional. loaded tells a finished reload by the loading dialog no longer showing, and names
 * maps hairList to each entry's getPhone, which here returns the names given to newUser.
 */
package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.model.SalonInfo;

@RunWith(AppTestRunner.class)
public class ProShowTest {

	@After
	public void backHome() {
		System.clearProperty("aimeishow.location");
	}

	@Test
	public void hairdressersAndTheirSharesBySortAndInTheSameCityThenFollowOne() throws Exception {
		// the phone is in Urumqi, as are two hairdressers; the older one, a little farther, has a fan and a professional's share
		System.setProperty("aimeishow.location", "43.80,87.60,新疆维吾尔自治区,乌鲁木齐市");
		JSONObject older = TestBackend.newUser("阿飞", 8), newer = TestBackend.newUser("阿杰", 8);
		// 0.02 east and 0.01 north of the phone, farther than the newer user, who is only 0.01
		// east.
		TestBackend.call("user_lbs_set", "uid", older.getInt("uid"), "lng", 87.62, "lat", 43.81);
		TestBackend.call("user_lbs_set", "uid", newer.getInt("uid"), "lng", 87.61, "lat", 43.80);
		// A new user follows the older hairdresser, giving it the one fan.
		TestBackend.call("user_follow_set", "uid", TestBackend.newUser("粉丝", 7).getInt("uid"), "follow_uid", older.getInt("uid"));
		TestBackend.share(older, "阿飞的作品", 1);
		JSONObject me = TestBackend.login(TestBackend.newUser("小美", 7));
		ProShow show = Robolectric.buildActivity(ProShow.class).setup().get();
		TestBackend.waitFor(() -> names(show).contains("阿飞"));
		show.findViewById(R.id.rbSameCity).performClick();
		// Same city puts the nearer, newer hairdresser first. loaded() makes sure this is the
		// reloaded list and not the one from before the click.
		TestBackend.waitFor(() -> loaded() && names(show).equals(List.of("阿杰", "阿飞")));

		show.findViewById(R.id.tvSort).performClick();
		ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.styleTxt);
		// Picks the third entry of the sort popup. The label it sets is asserted next.
		sorts.performItemClick(null, 2, 2);
		assertEquals("按人气", ((TextView) show.findViewById(R.id.tvSort)).getText().toString());
		// Sorted this way, the older hairdresser with the fan leads.
		TestBackend.waitFor(() -> loaded() && names(show).equals(List.of("阿飞", "阿杰")));

		// Position 2 is hairList index 1, the newer hairdresser after the sort.
		FeedsTest.item(show.listView.getRefreshableView(), 2).findViewById(R.id.btnShowAttention).performClick();
		TestBackend.waitFor(() -> ((SalonInfo) show.hairList.get(1)).getScore() == 1);
		// The backend now reports that the logged-in user follows the newer hairdresser.
		assertTrue(((JSONObject) TestBackend.call("user_info_get", "uid", newer.getInt("uid"), "l_uid", me.getInt("uid"))).getBoolean("is_follow"));

		show.findViewById(R.id.ivSwitch).performClick();
		// Only one share was posted with the last argument 1, so only that one is listed.
		TestBackend.waitFor(() -> show.shareList.size() == 1);
		assertEquals("阿飞的作品", ((Plan) show.shareList.get(0)).getContent());
		FeedsTest.item((AbsListView) show.fallView.getRefreshableView(), 0).findViewById(R.id.img).performClick();
		ShowPPT ppt = TestBackend.next(show, ShowPPT.class);
		assertEquals("阿飞的作品", ((TextView) ppt.findViewById(R.id.tvDesc)).getText().toString());
	}

	@Test
	public void theSameCityWithNoHairdresserLeavesNoRowOnTheScreen() throws Exception {
		System.setProperty("aimeishow.location", "29.65,91.13,西藏自治区,拉萨市");
		TestBackend.newUser("阿飞", 8);
		ProShow show = Robolectric.buildActivity(ProShow.class).setup().get();
		TestBackend.waitFor(() -> names(show).contains("阿飞"));
		show.findViewById(R.id.rbSameCity).performClick();
		// No hairdresser is in this city, so position 1, where the first row was, has no view.
		TestBackend.waitFor(() -> FeedsTest.item(show.listView.getRefreshableView(), 1) == null);
	}

	@Test
	public void onlyAHairdresserPicksAPhotoToShareAsAProfessional() throws Exception {
		TestBackend.login(TestBackend.newUser("小美", 7));
		ProShow show = Robolectric.buildActivity(ProShow.class).setup().get();
		show.findViewById(R.id.btnRight).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("抱歉,仅发型师可发表专业秀!\n顾客请到\"看发型\"中发布!", ShadowToast.getTextOfLatestToast());

		// Logs in on the screen that is already open; the next click sees the new user.
		JSONObject hairdresser = TestBackend.login(TestBackend.newUser("阿飞", 8));
		show.findViewById(R.id.btnRight).performClick();
		PictureFilter filter = Robolectric.buildActivity(PictureFilter.class, PostPhotoTest.pickFromGallery(show)).setup().get();
		filter.findViewById(R.id.btnRight).performClick();
		ShowShare share = TestBackend.next(filter, ShowShare.class);
		share.contentInput.setText("新作品");
		share.findViewById(R.id.btnRight).performClick();
		TestBackend.waitFor(share::isFinishing);
		// The first entry of zhuanye_list_get is the share just posted, under the hairdresser's
		// uid.
		JSONObject shared = ((JSONArray) TestBackend.call("zhuanye_list_get")).getJSONObject(0);
		assertEquals("新作品", shared.getString("content"));
		assertEquals(hairdresser.getInt("uid"), shared.getInt("uid"));
	}

	/** The loading dialog is gone: the list has come from the server. */
	private static boolean loaded() {
		// Fails if no dialog was ever shown.
		return !ShadowDialog.getLatestDialog().isShowing();
	}

	private static List<String> names(ProShow show) {
		return ((List<?>) show.hairList).stream().map(h -> ((SalonInfo) h).getPhone()).collect(Collectors.toList());
	}
}
