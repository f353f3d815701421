/*
 * Covers what a salon account does in the user center: a signed-in hairdresser binds to a salon
 * from its space, the salon approves, lists and unbinds him from its own space, and it adds or
 * deletes store-window pictures that visitors see beside the store's map. Each test changes state
 * through the screens and then checks the backend through hairdressers and pictures, which call
 * TestBackend with the salon's uid. The add, image and center helpers reach into US_Store_Corner
 * to play back the picker's result, read a grid cell and read the map's centre.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.widget.DlgGetImage;
import com.mirodor.aimeishow.widget.RecycleImageView;

@RunWith(AppTestRunner.class)
public class SalonTest {

	/**
	 * Lists the hairdressers bound to the salon as the backend holds them; each entry carries a
	 * uid and a status.
	 */
	static JSONArray hairdressers(JSONObject salon) throws Exception {
		return (JSONArray) TestBackend.call("store_hairstylist_get", "s_uid", salon.getInt("uid"));
	}

	static JSONArray pictures(JSONObject salon) throws Exception {
		// The viewpic call answers with an object whose viewpics array holds the salon's pictures,
		// each with a src and a vid.
		return ((JSONObject) TestBackend.call("store_viewpic_get", "uid", salon.getInt("uid"))).getJSONArray("viewpics");
	}

	/**
	 * Status 0 after binding turns to 1 once the salon taps the row's button, whose label goes
	 * from 通过绑定 to 解绑; a second tap removes the binding, so the backend list and the adapter both
	 * fall to zero.
	 */
	@Test
	public void aHairdresserBindsToASalonWhichAuditsListsAndUnbindsHim() throws Exception {
		JSONObject salon = TestBackend.newUser("阿美沙龙", 9), tony = TestBackend.login(TestBackend.newUser("Tony", 8));
		UserSpace salonSpace = UserSpaceTest.open(salon);
		salonSpace.findViewById(R.id.btnBind).performClick();
		TestBackend.waitFor(() -> "绑定成功!".equals(MySpaceTest.loadingText()));
		assertEquals(0, hairdressers(salon).getJSONObject(0).getInt("status"));

		TestBackend.login(salon);
		MySpace_Salon mine = MySpaceTest.spaceButton(MySpace_Salon.class);
		ListView list = (ListView) mine.findViewById(R.id.lvHairers);
		TestBackend.waitFor(() -> mine.adapter.getCount() == 1);
		// Called before rows are read with getChildAt, which returns null for rows the list has
		// not laid out.
		MySpaceTest.frame();
		assertEquals("阿美沙龙", UserSpaceTest.text(mine, R.id.tvUserName));
		assertEquals("Tony", UserSpaceTest.text(list.getChildAt(0), R.id.tvUserName));
		assertEquals("通过绑定", UserSpaceTest.text(list.getChildAt(0), R.id.btnUnbind));
		list.getChildAt(0).findViewById(R.id.btnUnbind).performClick();
		TestBackend.waitFor(() -> UserSpaceTest.text(list.getChildAt(0), R.id.btnUnbind).equals("解绑"));
		assertEquals(1, hairdressers(salon).getJSONObject(0).getInt("status"));

		// anyone sees the salon's hairdressers in its space
		UserSpace visited = UserSpaceTest.open(salon);
		// A visitor's space shows one bound hairdresser: the count button reads 1 and the first
		// image is Tony's avatar.
		TestBackend.waitFor(() -> UserSpaceTest.text(visited, R.id.btnShareCnt).equals("1\n全部"));
		assertEquals(tony.getString("avatar"), ((RecycleImageView) visited.findViewById(R.id.img0)).getImageUri());
		visited.findViewById(R.id.grpImgs).performClick();
		US_Salon_HairerList hairers = TestBackend.next(visited, US_Salon_HairerList.class);
		MySpaceTest.frame();
		assertEquals("Tony", FollowsTest.name((ListView) hairers.findViewById(android.R.id.list), 0));

		// The salon's own screen is still alive, so its first row is tapped again; its label now
		// reads 解绑, so this tap unbinds.
		list.getChildAt(0).findViewById(R.id.btnUnbind).performClick();
		TestBackend.waitFor(() -> mine.adapter.getCount() == 0);
		assertEquals("解绑成功!", MySpaceTest.loadingText());
		assertEquals(0, hairdressers(salon).length());
	}

	@Test
	public void theSalonAddsAndDeletesStoreWindowPicturesWhichVisitorsSeeAtTheStoresPlace() throws Exception {
		// the salon's phone is in Shanghai: once signed in, the app reports that place as the store's
		System.setProperty("aimeishow.location", "31.23,121.47,上海市,上海市");
		try {
			TestBackend.login(TestBackend.newUser("阿美沙龙", 9));
			// LocationClient reads aimeishow.location only when its posted task runs, so the
			// property stays set until the backend holds latitude 31.23; clearing it in finally
			// keeps later tests at the default place.
			TestBackend.waitFor(() -> UserSession.getInstance().getLoginUser().getUid() > 0 && stored(UserSession.getUserId()));
		} finally {
			System.clearProperty("aimeishow.location");
		}
		JSONObject salon = (JSONObject) TestBackend.call("user_info_get", "uid", UserSession.getUserId());
		MySpace_Salon space = Robolectric.buildActivity(MySpace_Salon.class).setup().get();
		space.findViewById(R.id.tabSalon).performClick();
		US_Store_Corner corner = TestBackend.next(space, US_Store_Corner.class);
		// GeoPoint holds degrees times a million, so 31.23 and 121.47 centre the map at 31230000
		// and 121470000.
		TestBackend.waitFor(() -> center(corner).getLatitudeE6() == 31230000);
		assertEquals(121470000, center(corner).getLongitudeE6());

		add(corner, "hair2.png");
		TestBackend.waitFor(() -> corner.picAdapter.getCount() == 1);
		assertEquals("添加成功!", MySpaceTest.loadingText());
		add(corner, "hair3.png");
		TestBackend.waitFor(() -> corner.picAdapter.getCount() == 2);
		JSONArray held = pictures(salon);
		MySpaceTest.frame();
		assertEquals(held.getJSONObject(0).getString("src"), image(corner, 0).getImageUri());
		assertEquals(held.getJSONObject(1).getString("src"), image(corner, 1).getImageUri());

		UserSpace visited = UserSpaceTest.open(salon);
		visited.findViewById(R.id.btnStoreAddr).performClick();
		US_Store_Corner seen = TestBackend.next(visited, US_Store_Corner.class);
		TestBackend.waitFor(() -> seen.picAdapter.getCount() == 2);
		MySpaceTest.frame();
		assertEquals(held.getJSONObject(0).getString("src"), image(seen, 0).getImageUri());
		// Visitors get no delete icon on a picture, unlike the owner's corner, whose icon deletes
		// the first picture below and leaves only the second vid.
		assertEquals(View.GONE, ((View) image(seen, 0).getParent()).findViewById(R.id.imgDel).getVisibility());
		assertEquals(31230000, center(seen).getLatitudeE6());

		((View) image(corner, 0).getParent()).findViewById(R.id.imgDel).performClick();
		TestBackend.waitFor(() -> corner.picAdapter.getCount() == 1);
		JSONArray left = pictures(salon);
		assertEquals(held.getJSONObject(1).getInt("vid"), left.getJSONObject(0).getInt("vid"));
		assertEquals(1, left.length());
	}

	/** Adds a store-window picture as the salon does: the add button, then the picture the picker returns. */
	static void add(US_Store_Corner corner, String file) throws Exception {
		// The fixture is copied to a new temp file so each add hands the corner its own path;
		// REPLACE_EXISTING is needed because createTempFile has already made that file.
		corner.findViewById(R.id.btnRight).performClick();
		Intent pick = shadowOf(corner).getNextStartedActivityForResult().intent;
		assertEquals(DlgGetImage.class.getName(), pick.getComponent().getClassName());
		File photo = File.createTempFile("store", ".png");
		Files.copy(new File("stubs/server/files/" + file).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(corner).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(DlgGetImage.EXTRA_IMAGE_PATH, photo.getPath()));
	}

	static RecycleImageView image(US_Store_Corner corner, int index) {
		// Expects the grid's children laid out; for an index past them getChildAt returns null and
		// this throws NullPointerException.
		return (RecycleImageView) ((GridView) corner.findViewById(R.id.gvImgs)).getChildAt(index).findViewById(R.id.img);
	}

	static boolean stored(long uid) throws Exception {
		return ((JSONObject) TestBackend.call("user_info_get", "uid", uid)).getDouble("lat") == 31.23;
	}

	/** Where the store's map is centred. */
	static GeoPoint center(US_Store_Corner corner) {
		try {
			// MapController keeps its centre in a private field with no getter, so it is read by
			// reflection; a missing field fails the test as an AssertionError.
			Field center = corner.mapController.getClass().getDeclaredField("center");
			center.setAccessible(true);
			return (GeoPoint) center.get(corner.mapController);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
