/*
 * Covers comments left on a hairdresser's home page. A visitor reaches CommentMe through the 评价
 * button of that user's UserSpace and posts a comment. The hairdresser later opens the same screen
 * from the tabSay tab of MySpace, where no input field is offered and the visitor's name and text
 * appear in the list. A second test shows that a signed-out visitor is sent to Login and that an
 * empty comment is refused with the server's message.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;

@RunWith(AppTestRunner.class)
public class CommentMeTest {

	/** The comments page that the 评价 button of the hairdresser's space opens. */
	static CommentMe valuation(JSONObject hairdresser) throws Exception {
		// Who is signed in is decided by the caller before this runs. The same hairdresser's space
		// serves both signed-in and signed-out visitors.
		UserSpace space = UserSpaceTest.open(hairdresser);
		space.findViewById(R.id.btnValuation).performClick();
		return TestBackend.next(space, CommentMe.class);
	}

	@Test
	public void aVisitorCommentsOnTheHairdressersHomePageWhichTheHairdresserReads() throws Exception {
		JSONObject tony = TestBackend.newUser("Tony", 8);
		TestBackend.login(TestBackend.newUser("小美", 7));
		CommentMe page = valuation(tony);
		// Waits until page has advanced to 2, so the first load of comments has finished before a
		// comment is posted.
		TestBackend.waitFor(() -> page.page == 2);
		((EditText) page.findViewById(R.id.etContent)).setText("剪得很好");
		page.findViewById(R.id.btnOk).performClick();
		TestBackend.waitFor(() -> page.adapter.getCount() == 1);
		assertEquals("评价成功!", MySpaceTest.loadingText());
		// Reads the stored comments straight from the backend to prove the post reached the
		// server, not only the local list.
		JSONArray held = (JSONArray) TestBackend.call("user_home_comment_get", "uid", tony.getInt("uid"), "page", 1);
		assertEquals("剪得很好", held.getJSONObject(0).getString("content"));

		TestBackend.login(tony);
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		assertEquals("评价", UserSpaceTest.text(space, R.id.tabSay));
		space.findViewById(R.id.tabSay).performClick();
		CommentMe mine = TestBackend.next(space, CommentMe.class);
		// When the hairdresser opens their own comments, contentEdit is never set up, so there is
		// no field to write in.
		assertNull(mine.contentEdit);
		TestBackend.waitFor(() -> mine.adapter.getCount() == 1);
		// The adapter count can change before rows are laid out. A frame makes row 0 exist before
		// its texts are read.
		MySpaceTest.frame();
		ListView list = mine.listView.getRefreshableView();
		assertEquals("小美", UserSpaceTest.text(MySpaceTest.row(list, 0), R.id.tvUserName));
		assertEquals("剪得很好", UserSpaceTest.text(MySpaceTest.row(list, 0), R.id.tvContent));
	}

	@Test
	public void anEmptyCommentGetsTheServersMessageAndSignedOutVisitorsMustLogIn() throws Exception {
		JSONObject tony = TestBackend.newUser("Tony", 8);
		CommentMe signedOut = valuation(tony);
		signedOut.findViewById(R.id.btnOk).performClick();
		// With no session, btnOk starts Login instead of posting.
		TestBackend.next(signedOut, Login.class);

		TestBackend.login(TestBackend.newUser("小美", 7));
		CommentMe page = valuation(tony);
		page.findViewById(R.id.btnOk).performClick();
		TestBackend.waitFor(() -> "评价内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the local list stays empty.
		assertEquals(0, page.adapter.getCount());
	}
}
