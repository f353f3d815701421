/*
 * Tests MySpace and provides the small helpers that the other tests in this package use: opening a
 * screen from the main screen's space button, running a frame, finding a list row, reading the
 * loading dialog's text, and pulling a list up at its end. The test signs in a user with one
 * share, liked and commented by a friend. It checks the row's texts, pulls for an empty next page,
 * and cancels and then confirms deleting the share. It finally opens the avatar in PictureShow.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.views.FeedsTest;
import com.mirodor.aimeishow.views.MainActivity;
import com.mirodor.aimeishow.views.common.PictureShow;

@RunWith(AppTestRunner.class)
public class MySpaceTest {

	/** The screen the space button of the main screen opens for the signed-in user. */
	static <T extends Activity> T spaceButton(Class<T> screen) throws Exception {
		// A new MainActivity is built on each call, so the screen started is always the first one
		// queued.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnSpace).performClick();
		return TestBackend.next(main, screen);
	}

	/** Lets the next frame draw (lists lay out their new rows then). */
	static void frame() {
		// Idling the main looper for 100 ms runs posted tasks, including layout passes queued
		// after adapter changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The view of the list's item (after its header rows), as laid out on the screen. */
	static View row(ListView list, int item) {
		// Example: with one header, item 0 and first visible position 0 give child 1. Scrolled so
		// position 3 is first visible, item 5 gives 1 + 5 - 3 = 3.
		return list.getChildAt(list.getHeaderViewsCount() + item - list.getFirstVisiblePosition());
	}

	/** The text of the loading dialog on the screen, or null. */
	static String loadingText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when there is no dialog, when it is hidden, or when it has no loading_text
		// view. That is why callers compare with the constant on the left of equals.
		return dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.loading_text) == null ? null
				: ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString();
	}

	/** Scrolls the list to its end and pulls it up there (which loads the next page). */
	static void pullUp(PullToRefreshBase<?> view) {
		AbsListView list = (AbsListView) view.getRefreshableView();
		// Selects the last row, lets it settle, scrolls 2000 pixels further, then passes -350 to
		// FeedsTest.pull. Each frame lets the list lay out before the next step.
		list.setSelection(list.getCount() - 1);
		frame();
		list.scrollListBy(2000);
		frame();
		FeedsTest.pull(view, -350);
	}

	@Test
	public void mySpaceShowsMySharesWithLikesAndCommentsAndDeletesOne() throws Exception {
		JSONObject me = TestBackend.login(TestBackend.newUser("小美", 7)), friend = TestBackend.newUser("阿丽", 7);
		int id = TestBackend.share(me, "新发型", 0).getInt("share_id");
		TestBackend.call("share_fav_set", "uid", friend.getInt("uid"), "share_id", id, "type", 1);
		// Parent id 0 posts the comment on the share itself.
		TestBackend.call("user_share_comment_set", "uid", friend.getInt("uid"), "share_id", id, "content", "好看", "parent_id", 0);

		MySpace space = spaceButton(MySpace.class);
		ListView list = space.listView.getRefreshableView();
		TestBackend.waitFor(() -> !space.dataList.isEmpty());
		frame();
		assertEquals("小美", ((TextView) space.findViewById(R.id.tvUserName)).getText().toString());
		View row = row(list, 0);
		assertEquals("新发型", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
		assertEquals("赞(1)", ((TextView) row.findViewById(R.id.btnRaise)).getText().toString());
		// The friend's like shows as 赞(1), and their name leads the line of likers.
		assertEquals("阿丽等觉得很赞!", ((TextView) row.findViewById(R.id.tvRaisers)).getText().toString());
		assertEquals("好看", ((TextView) row.findViewById(R.id.tvCmtCmt1)).getText().toString());

		// a pull at the end loads the next page, which is empty
		pullUp(space.listView);
		TestBackend.waitFor(() -> "加载完成!".equals(loadingText()));
		// The empty next page leaves the single share in place.
		assertEquals(1, space.dataList.size());

		row(list, 0).findViewById(R.id.btnDel).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除分享?", shadowOf(dialog).getMessage().toString());
		// The negative button cancels. The server still holds the share afterwards.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frame();
		assertEquals(1, ((JSONArray) TestBackend.call("user_shares_get", "uid", me.getInt("uid"), "page", 1)).length());
		row(list, 0).findViewById(R.id.btnDel).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> space.dataList.isEmpty());
		assertEquals(0, ((JSONArray) TestBackend.call("user_shares_get", "uid", me.getInt("uid"), "page", 1)).length());

		space.findViewById(R.id.imgAvatar).performClick();
		Intent picture = shadowOf(space).getNextStartedActivity();
		assertEquals(PictureShow.class.getName(), picture.getComponent().getClassName());
		// Tapping the avatar opens PictureShow with the avatar_big address, and the big image must
		// load there.
		assertEquals(me.getString("avatar_big"), picture.getStringExtra("url"));
		PictureShow show = Robolectric.buildActivity(PictureShow.class, picture).setup().get();
		TestBackend.waitFor(() -> ((ImageView) show.findViewById(R.id.imgPicture)).getDrawable() != null);
	}
}
