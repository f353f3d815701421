/*
 * Opens ShowComment for a share through putShareId, with the share, a comment and a like seeded in
 * TestBackend. The first test checks the share header, the comment rows, sending a comment and a
 * reply, and opening the image in PictureShow. The second checks that sending while signed out
 * opens Login.
 */
package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.views.common.PictureShow;
import com.mirodor.aimeishow.views.usercenter.Login;

import uk.co.senab.photoview.PhotoView;

@RunWith(AppTestRunner.class)
public class ShowCommentTest {

	@Test
	public void aSharesDetailAndCommentsThenACommentAReplyAndTheImageFullScreen() throws Exception {
		JSONObject share = TestBackend.share(TestBackend.newUser("阿秀", 7), "新发型", 0);
		long id = share.getLong("share_id");
		JSONObject other = TestBackend.newUser("小丽", 7);
		// parent_id 0 makes this a top-level comment; the share_fav_set with type 1 below is what
		// turns the header's like count into "1".
		TestBackend.call("user_share_comment_set", "uid", other.getInt("uid"), "share_id", id, "content", "真好看", "parent_id", 0);
		TestBackend.call("share_fav_set", "uid", other.getInt("uid"), "share_id", id, "type", 1);
		// The viewer is a third user, so neither the share nor the first comment is theirs.
		TestBackend.login(TestBackend.newUser("小美", 7));
		ShowComment comment = open(id);
		// The wait covers both the comment list and the share detail, which load separately.
		TestBackend.waitFor(() -> comment.comments.size() == 1 && comment.share.getShareId() == id);
		ListView list = comment.commentList.getRefreshableView();
		// In the list, position 1 holds the share header and position 2 the newest comment.
		View head = FeedsTest.item(list, 1);
		assertEquals("新发型", text(head, R.id.tvDesc));
		assertEquals("阿秀", text(head, R.id.tvUserName));
		assertEquals("1", text(head, R.id.tvLikeCnt));
		assertEquals("真好看", text(FeedsTest.item(list, 2), R.id.tvContent));

		comment.commentInput.setText("我也想剪");
		comment.findViewById(R.id.btnSend).performClick();
		// The new comment takes position 2, and the header's comment count goes from 1 to 2.
		TestBackend.waitFor(() -> comment.comments.size() == 2);
		assertEquals("我也想剪", text(FeedsTest.item(list, 2), R.id.tvContent));
		assertEquals("2", text(FeedsTest.item(list, 1), R.id.tvCommentCnt));

		// 小丽's comment is now at position 3, pushed down by the new one. Tapping it puts the input
		// into reply mode, shown by the hint "回复:小丽".
		FeedsTest.item(list, 3).findViewById(R.id.loComment).performClick();
		assertEquals("回复:小丽", comment.commentInput.getHint().toString());
		comment.commentInput.setText("谢谢");
		comment.findViewById(R.id.btnSend).performClick();
		TestBackend.waitFor(() -> comment.comments.size() == 3);
		assertEquals("回复:小丽", text(FeedsTest.item(list, 2), R.id.tvReplied));
		// The backend lists comments newest first. Index 0 is the reply and index 2 is 小丽's
		// comment, whose comment_id the reply keeps as its parent_id.
		JSONArray said = (JSONArray) TestBackend.call("share_comment_get", "share_id", id);
		assertEquals("谢谢", said.getJSONObject(0).getString("content"));
		assertEquals(said.getJSONObject(2).getInt("comment_id"), said.getJSONObject(0).getInt("parent_id"));

		FeedsTest.item(list, 1).findViewById(R.id.imgMain).performClick();
		Intent full = shadowOf(comment).getNextStartedActivity();
		assertEquals(share.getString("src"), full.getStringExtra("url"));
		// PictureShow is built from the captured intent; once its picture has loaded, a tap on it
		// finishes the activity.
		PictureShow show = Robolectric.buildActivity(PictureShow.class, full).setup().get();
		PhotoView photo = (PhotoView) show.findViewById(R.id.imgPicture);
		TestBackend.waitFor(() -> photo.getDrawable() != null);
		photo.performClick();
		assertTrue(show.isFinishing());
	}

	@Test
	public void sendingWhenLoggedOutOpensLogin() throws Exception {
		// No one is logged in, so the send is refused before any backend call and Login starts at
		// once.
		ShowComment comment = open(TestBackend.share(TestBackend.newUser("阿秀", 7), "新发型", 0).getLong("share_id"));
		comment.commentInput.setText("好看");
		comment.findViewById(R.id.btnSend).performClick();
		assertEquals(Login.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
	}

	/** ShowComment as a message about the share opens it. */
	private static ShowComment open(long shareId) {
		Intent intent = new Intent();
		ShowComment.putShareId(intent, shareId);
		return Robolectric.buildActivity(ShowComment.class, intent).setup().get();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
