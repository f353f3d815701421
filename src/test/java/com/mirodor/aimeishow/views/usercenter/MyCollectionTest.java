/*
 * Checks the collection screen reached from MySpace's tabCollect. A share by Ann is favourited for
 * me through the backend, and its src is read back as the expected image. The grid cell must show
 * that image with its delete mark hidden. Manage mode through btnRight reveals the mark, and
 * tapping it removes the favourite both locally and on the server.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.widget.RecycleImageView;

@RunWith(AppTestRunner.class)
public class MyCollectionTest {

	@Test
	public void myCollectionShowsMyFavouritesAndRemovesOne() throws Exception {
		JSONObject me = TestBackend.login(TestBackend.newUser("小美", 7)), ann = TestBackend.newUser("Ann", 8);
		int id = TestBackend.share(ann, "卷发", 0).getInt("share_id");
		TestBackend.call("share_fav_set", "uid", me.getInt("uid"), "share_id", id, "type", 1);
		// The expected image address is taken from the server's favourite list, not built by the
		// test.
		String src = ((JSONArray) TestBackend.call("share_fav_get", "uid", me.getInt("uid"), "page", 1)).getJSONObject(0).getString("src");

		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		space.findViewById(R.id.tabCollect).performClick();
		MyCollection collection = TestBackend.next(space, MyCollection.class);
		AbsListView grid = (AbsListView) collection.fallView.getRefreshableView();
		TestBackend.waitFor(() -> collection.collectAdapter.getCount() == 1);
		MySpaceTest.frame();
		View cell = grid.getChildAt(0);
		assertEquals(src, ((RecycleImageView) cell.findViewById(R.id.img)).getImageUri());
		// The delete mark stays hidden until manage mode is on.
		assertEquals(View.GONE, cell.findViewById(R.id.imgDel).getVisibility());

		collection.findViewById(R.id.btnRight).performClick();
		// In manage mode btnRight offers 取消管理 to leave it.
		assertEquals("取消管理", UserSpaceTest.text(collection, R.id.btnRight));
		// The cells draw their delete marks only on the next frame.
		MySpaceTest.frame();
		grid.getChildAt(0).findViewById(R.id.imgDel).performClick();
		TestBackend.waitFor(() -> collection.collectAdapter.getCount() == 0);
		assertEquals("删除成功!", MySpaceTest.loadingText());
		assertEquals(0, ((JSONArray) TestBackend.call("share_fav_get", "uid", me.getInt("uid"), "page", 1)).length());
	}
}
