/*
 * Drives the feed screens Home_xxf and WeShowHome under Robolectric against TestBackend. Each test
 * seeds users and shares in the backend, builds an activity and waits for its list to fill. It
 * then clicks rows and checks both the screen and what the backend recorded. The static helpers
 * are shared with the other screen tests. pull fakes a vertical drag with a down/up touch pair,
 * item scrolls a list to a position and returns that row's view, and dialogText reads the latest
 * dialog's loading text.
 */
package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.views.usercenter.Login;

@RunWith(AppTestRunner.class)
public class FeedsTest {

	@Test
	public void homeListsEveryonesSharesPageByPageLikesOneAndOpensIt() throws Exception {
		JSONObject poster = TestBackend.newUser("阿秀", 7);
		// 21 shares are one more than the first page of 20 that the test waits for, so the upward
		// pull must bring exactly one more row, the oldest.
		for (int i = 1; i <= 21; i++)
			TestBackend.share(poster, "分享" + i, 0);
		JSONObject me = TestBackend.login(TestBackend.newUser("小美", 7));
		Home_xxf home = Robolectric.buildActivity(Home_xxf.class).setup().get();
		TestBackend.waitFor(() -> home.postList.size() == 20);
		// Scrolls to the last row of the first page so the list is at its end before the upward
		// pull.
		item((AbsListView) home.pullList.getRefreshableView(), 19);
		pull(home.pullList, -300);
		TestBackend.waitFor(() -> home.postList.size() > 20);
		// The newest share comes first, so index 20 holds the first share posted.
		assertEquals("分享1", home.postList.get(20).getContent());

		// Position 0 holds the newest share, number 21.
		View item = item((AbsListView) home.pullList.getRefreshableView(), 0);
		assertEquals("分享21", ((TextView) item.findViewById(R.id.tvDesc)).getText().toString());
		Button like = (Button) item.findViewById(R.id.btnPraise);
		like.performClick();
		TestBackend.waitFor(like::isSelected);
		assertEquals("1", like.getText().toString());
		assertEquals("喜欢成功!", dialogText());
		long shareId = home.postList.get(0).getShareId();
		// Checks that the like reached the backend: is_collect is 1 for this user and share.
		assertEquals(1, ((JSONObject) TestBackend.call("user_share_get", "share_id", shareId, "uid", me.getInt("uid"))).getInt("is_collect"));

		item.findViewById(R.id.imgMain).performClick();
		// Takes the screen the image click started, as a ShowPPT.
		ShowPPT ppt = TestBackend.next(home, ShowPPT.class);
		assertEquals("分享21", ((TextView) ppt.findViewById(R.id.tvDesc)).getText().toString());
	}

	@Test
	public void weShowListsTheSharesLikesOneAndOpensItsComments() throws Exception {
		TestBackend.share(TestBackend.newUser("阿秀", 7), "新发型", 0);
		TestBackend.login(TestBackend.newUser("小丽", 7));
		WeShowHome home = Robolectric.buildActivity(WeShowHome.class).setup().get();
		TestBackend.waitFor(() -> home.shows.size() > 0);
		View item = item(home.listView.getRefreshableView(), 1);
		assertEquals("新发型", ((TextView) item.findViewById(R.id.tvDesc)).getText().toString());
		item.findViewById(R.id.btnRaise).performClick();
		// Looks the row up again on each poll instead of keeping the earlier view, and waits for
		// the label that carries the count 1.
		TestBackend.waitFor(() -> "赞(1)".equals(((Button) item(home.listView.getRefreshableView(), 1).findViewById(R.id.btnRaise)).getText().toString()));
		assertEquals("小丽等觉得很赞!", ((TextView) item(home.listView.getRefreshableView(), 1).findViewById(R.id.tvRaisers)).getText().toString());

		item(home.listView.getRefreshableView(), 1).findViewById(R.id.btnComment).performClick();
		ShowComment comment = TestBackend.nextTurned(home, ShowComment.class); // the phone turns: it keeps the share
		assertEquals("新发型", ((TextView) comment.findViewById(R.id.tvDesc)).getText().toString());

		// 关注: she follows nobody, and the shares of 精选 leave the screen
		home.findViewById(R.id.btnFocus).performClick();
		// Position 1 held the share before; no view there means the list is now empty.
		TestBackend.waitFor(() -> item(home.listView.getRefreshableView(), 1) == null);
	}

	@Test
	public void likingWhenLoggedOutOpensLogin() throws Exception {
		TestBackend.share(TestBackend.newUser("阿秀", 7), "分享", 0);
		Home_xxf home = Robolectric.buildActivity(Home_xxf.class).setup().get();
		TestBackend.waitFor(() -> home.postList.size() > 0);
		item((AbsListView) home.pullList.getRefreshableView(), 0).findViewById(R.id.btnPraise).performClick();
		// No user is logged in, so the like click starts Login.
		assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		WeShowHome weShow = Robolectric.buildActivity(WeShowHome.class).setup().get();
		TestBackend.waitFor(() -> weShow.shows.size() > 0);
		item(weShow.listView.getRefreshableView(), 1).findViewById(R.id.btnRaise).performClick();
		assertEquals(Login.class.getName(), shadowOf(weShow).getNextStartedActivity().getComponent().getClassName());
	}

	/** Pulls the view by dy pixels (up when negative), as a finger would. */
	public static void pull(View view, float dy) {
		// Both events share one down time. The up event comes 100 ms later at y 400+dy, so dy -300
		// moves the finger from y 400 up to y 100.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

	/** The row of the list at the adapter position, scrolled into view. */
	public static View item(AbsListView list, int position) {
		// setSelection takes effect only when the queued layout runs, so the main looper is idled
		// before the children are read.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Children are indexed from the first visible row: position 19 with row 15 first on screen
		// is child 4. getChildAt returns null when the position has no view on screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The text of the loading dialog that UiMessageHandler shows last. */
	public static String dialogText() {
		// Fails with a NullPointerException if no dialog has been shown yet.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_text)).getText().toString();
	}
}
