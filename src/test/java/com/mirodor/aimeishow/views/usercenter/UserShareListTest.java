/*
 * Checks paging of a user's share list: with 21 shares, the list opened from the user's space
 * shows a first page of 20, a pull up loads the remaining one, and a further pull reports that all
 * shares are loaded.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.widget.RecycleImageView;

@RunWith(AppTestRunner.class)
public class UserShareListTest {

	@Test
	public void userShareListShowsTheFirstPageFromTheSpaceAndLoadsTheNextOnAPull() throws Exception {
		JSONObject ann = TestBackend.newUser("Ann", 7);
		for (int i = 0; i < 21; i++)
			TestBackend.share(ann, "作品" + i, 0);

		UserSpace space = UserSpaceTest.open(ann);
		TestBackend.waitFor(() -> ((RecycleImageView) space.findViewById(R.id.img3)).getImageUri() != null
				&& !UserSpaceTest.text(space, R.id.tvSignature).isEmpty()); // her shares and her profile are in
		space.findViewById(R.id.grpImgs).performClick();
		UserShareList list = TestBackend.next(space, UserShareList.class);
		// Page one holds 20 of the 21 shares, so the second page brings exactly one.
		assertEquals(20, list.shareAdapter.getCount());

		MySpaceTest.pullUp(list.pullList);
		TestBackend.waitFor(() -> list.shareAdapter.getCount() == 21);
		MySpaceTest.pullUp(list.pullList);
		TestBackend.waitFor(() -> "分享已全部加载!".equals(MySpaceTest.loadingText()));
	}
}
