/*
 * Tests the hair search screens. These are the hot-tag, hair-class, style-tab and filter paths of
 * SearchHair_HotMark_1, the type picker of SearchHair, and paging in SearchHair_Rst. Shares are
 * made through the app's own AimeiApi upload after logging the user in, so search results come
 * from what that upload sent. openSearchTab reaches the search tab through MainActivity as
 * StartTest launches it, and childWithText finds a child by its label after idling layout. pullUp
 * scrolls a grid to its last row and drags up, and assertSearch checks the class and extras of a
 * search Intent.
 */
package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ResponseChecker;

@RunWith(AppTestRunner.class)
public class SearchHairTest {

	/** The user shares a real PNG with these tags, through the app's own upload. */
	static void share(JSONObject user, String tags) throws Exception {
		TestBackend.login(user);
		// Fails at once if the upload's answer is not a success, not later when a search comes
		// back short.
		assertTrue(ResponseChecker.isSuccess(AimeiApi.getInstance().saveShare("stubs/server/files/hair1.png", "", 0, false, tags)));
	}

	/** The search tab of the app launched from its launcher (the default layout, xiuxiufa). */
	static SearchHair_HotMark_1 openSearchTab() throws Exception {
		MainActivity activity = StartTest.launch("xiuxiufa");
		activity.findViewById(R.id.btnSearchHair).performClick();
		// The tab runs inside MainActivity's LocalActivityManager, so after the click its current
		// activity is the search screen.
		return (SearchHair_HotMark_1) activity.getLocalActivityManager().getCurrentActivity();
	}

	static View childWithText(ViewGroup group, String text) {
		// Idles first so that pending layout has added the children.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && text.equals(((TextView) child).getText().toString()))
				return child;
		}
		// When no child matches, the failure names the missing text.
		throw new AssertionError("no " + text);
	}

	static void pullUp(PullToRefreshBase<?> view) {
		GridView grid = (GridView) view.getRefreshableView();
		// Selects the last row and lets layout run before the upward drag of 350.
		grid.setSelection(grid.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		FeedsTest.pull(view, -350);
	}

	@Test
	public void hotTagShowsItsSharesMoreOnPullingUpAndOpensOne() throws Exception {
		TestBackend.start();
		JSONObject user = TestBackend.newUser("小美", 7);
		// 21 shares with the tag: a first page of 20, then one more after the pull.
		for (int i = 0; i < 21; i++)
			share(user, "丸子头 短发");
		SearchHair_HotMark_1 search = openSearchTab();
		search.findViewById(R.id.radbtnhotclass).performClick();
		assertEquals(View.VISIBLE, search.hotClassGrid.getVisibility());
		childWithText(search.hotClassGrid, "丸子头").performClick();

		SearchHair_Rst rst = TestBackend.next(search, SearchHair_Rst.class);
		assertEquals("丸子头", ((TextView) rst.findViewById(R.id.topbar_title)).getText().toString());
		TestBackend.waitFor(() -> rst.adapter.getCount() == 20);
		pullUp(rst.refreshView);
		TestBackend.waitFor(() -> rst.adapter.getCount() == 21);

		GridView grid = (GridView) rst.refreshView.getRefreshableView();
		grid.getChildAt(0).findViewById(R.id.img).performClick();
		ShowPPT show = TestBackend.next(rst, ShowPPT.class);
		assertTrue(show.findViewById(R.id.vpImgs).isShown());
	}

	@Test
	public void hairClassesStyleTabsAndFiltersSearchTheirKeywords() throws Exception {
		TestBackend.start();
		share(TestBackend.newUser("小丽", 7), "渐变 染发");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.radMore).performClick();
		SearchHair_HotMark_1 search = TestBackend.next(home, SearchHair_HotMark_1.class);
		assertTrue(search.findViewById(R.id.topbar_title).isShown());
		// The fourth hair class. Its keyword joins the two words with a bar and its title with a
		// slash.
		search.hairClassGrid.performItemClick(null, 3, 3);
		assertSearch(shadowOf(search).getNextStartedActivity(), "编|盘发", "编/盘发");

		childWithText((ViewGroup) search.findViewById(R.id.radgpclass), "最美发色").performClick();
		// This style tab loads its list in place instead of starting a search.
		TestBackend.waitFor(() -> search.listAdapter.getCount() > 0);
		assertEquals(View.VISIBLE, search.ptrContainer.getVisibility());
		pullUp(search.refreshView);
		// With a single matching share there is no second page, so the pull shows the end-of-list
		// dialog.
		TestBackend.waitFor(() -> SearchAroundTest.dialogSays("已经全部加载完了哦！"));
		ShadowDialog.getLatestDialog().onBackPressed();

		search.findViewById(R.id.radbtnmoreclass).performClick();
		// With no type chosen, the screen refuses and starts nothing.
		search.findViewById(R.id.searchhair_ok).performClick();
		TestBackend.waitFor(() -> FeedsTest.dialogText().equals("请至少选择一种类型!"));
		assertEquals(null, shadowOf(search).getNextStartedActivity());
		search.sexView.performClick();
		// Picks the third entry of the sex list; the second entry of the length list is picked
		// next.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		search.lengthView.performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		search.findViewById(R.id.searchhair_ok).performClick();
		// Each chosen label is followed by one space in the keyword.
		assertSearch(shadowOf(search).getNextStartedActivity(), "女发 长发 ", "找发型");
	}

	@Test
	public void otherTagScreenIsDeclaredAndSearchesTheChosenTypes() throws Exception {
		TestBackend.start();
		share(TestBackend.newUser("小红", 7), "圆形脸 短发 直发");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHair.class);
		// resolveActivity finds SearchHair only if the manifest declares it.
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
		SearchHair screen = Robolectric.buildActivity(SearchHair.class, intent).setup().get();
		screen.findViewById(R.id.btnOk).performClick();
		// This screen refuses with a toast, not a dialog.
		TestBackend.waitFor(() -> "请至少选择一种类型!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		// The face types sit one level deeper, inside the first child of their group.
		childWithText((ViewGroup) ((ViewGroup) screen.findViewById(R.id.radioMulFaceType)).getChildAt(0), "圆形脸").performClick();
		childWithText((ViewGroup) screen.findViewById(R.id.radGrpHairQuality), "直发").performClick();
		childWithText((ViewGroup) screen.findViewById(R.id.radGrpHairLength), "短发").performClick();
		screen.findViewById(R.id.btnOk).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The keyword lists the three choices, each followed by a space.
		assertSearch(next, "圆形脸 直发 短发 ", "找发型");
		SearchHair_Rst rst = Robolectric.buildActivity(SearchHair_Rst.class, next).setup().get();
		// Exactly one share carries all three tags, so exactly one result is found.
		TestBackend.waitFor(() -> rst.adapter.getCount() == 1);
	}

	private static void assertSearch(Intent intent, String keyword, String title) {
		assertEquals(SearchHair_Rst.class.getName(), intent.getComponent().getClassName());
		assertEquals(keyword, intent.getStringExtra("keyword"));
		assertEquals(title, intent.getStringExtra("title"));
	}
}
