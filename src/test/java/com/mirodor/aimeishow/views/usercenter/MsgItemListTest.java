/*
 * Tests a private chat in MsgItemList. Before each test, 小丽 writes 你好 to 阿美, who signs in and
 * opens the chat through putChatExtras. The first test sends a text ending in a picked emoji, then
 * an image chosen through ACTION_PICK. The other user then finds the chat in MsgActivity, opens
 * the picture in PictureShow and saves it to the gallery with a long press. The second test shows
 * that typed text is cut at 100 characters and that an empty send adds nothing. The row helper
 * maps adapter positions to on-screen children.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.SmileyManager;
import com.mirodor.aimeishow.views.common.PictureShow;

@RunWith(AppTestRunner.class)
public class MsgItemListTest {
	private JSONObject me, other;
	private MsgItemList chat;

	/** 小丽 has written 你好 to 阿美, who signs in and opens their chat as MsgActivity and UserSpace open it. */
	@Before
	public void openTheChatWithAGreeting() throws Exception {
		me = TestBackend.newUser("阿美", 7);
		other = TestBackend.newUser("小丽", 7);
		TestBackend.call("user_msg_set", "uid", other.getInt("uid"), "tuid", me.getInt("uid"), "message", "你好");
		TestBackend.login(me);
		Intent intent = new Intent();
		MsgItemList.putChatExtras(intent, other.getInt("uid"), "小丽", "");
		chat = Robolectric.buildActivity(MsgItemList.class, intent).setup().get();
		// Waits for the greeting to load, so each test starts with exactly one message.
		TestBackend.waitFor(() -> chat.messages.size() == 1);
	}

	@Test
	public void sendsTextWithEmojiAndAnImageThatTheOtherUserSeesAndSaves() throws Exception {
		// The greeting is at list position 1.
		assertEquals("你好", UserSpaceTest.text(row(chat, 1), R.id.tvMsg));

		shadowOf(chat).setCurrentFocus(chat.contentEdit); // the user taps the field and types
		chat.contentEdit.setText("在吗");
		// btnGetImage and then qqface open the emoji pager, whose first page fills vp_qqface
		// asynchronously.
		chat.findViewById(R.id.btnGetImage).performClick();
		chat.findViewById(R.id.qqface).performClick();
		TestBackend.waitFor(() -> ((ViewGroup) chat.findViewById(R.id.vp_qqface)).getChildCount() > 0);
		GridView faces = (GridView) ((ViewGroup) chat.findViewById(R.id.vp_qqface)).getChildAt(0);
		// Picking face 1 appends smileyTexts[1] to what was already typed.
		faces.performItemClick(faces.getChildAt(1), 1, 1);
		String text = "在吗" + SmileyManager.smileyTexts[1];
		assertEquals(text, chat.contentEdit.getText().toString());
		chat.findViewById(R.id.btnSend).performClick();
		TestBackend.waitFor(() -> chat.messages.size() == 2);
		// The field is emptied once the send is done.
		assertEquals("", chat.contentEdit.getText().toString());

		chat.findViewById(R.id.picture).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The path is resolved against the working directory of the test run.
		File png = new File("stubs/server/files/hair1.png").getAbsoluteFile();
		// Delivers the picked file as if the chooser had returned it, which starts the image send.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		TestBackend.waitFor(() -> chat.messages.size() == 3);

		JSONArray held = (JSONArray) TestBackend.call("user_msg_get", "uid", other.getInt("uid"), "tuid", me.getInt("uid"), "page", 1);
		assertEquals(3, held.length());
		assertEquals(text, held.getJSONObject(1).getString("message"));
		// The other user's list is newest first: index 0 is the image and index 1 is the emoji
		// text.
		String src = held.getJSONObject(0).getString("src");
		assertTrue(src, src.contains("/up/"));

		// the other user finds it in the conversation list and opens the picture
		TestBackend.login(other);
		MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
		msg.findViewById(R.id.topbar_btn_right).performClick();
		ListView list = (ListView) msg.listView.getRefreshableView();
		TestBackend.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.tvLastContent) != null);
		assertEquals("阿美", UserSpaceTest.text(list.getChildAt(1), R.id.tvUserName));
		// An image as the last message is shown as [图片] in the conversation list.
		assertEquals("[图片]", UserSpaceTest.text(list.getChildAt(1), R.id.tvLastContent));
		list.getChildAt(1).performClick();
		MsgItemList theirs = TestBackend.next(msg, MsgItemList.class);
		TestBackend.waitFor(() -> theirs.messages.size() == 3);
		// The image is the third message, at position 3. Its drawable loads asynchronously, so the
		// wait comes before the click.
		ImageView picture = (ImageView) row(theirs, 3).findViewById(R.id.imgMsg);
		TestBackend.waitFor(() -> picture.getDrawable() != null);
		picture.performClick();
		Intent show = shadowOf(theirs).getNextStartedActivity();
		assertEquals(PictureShow.class.getName(), show.getComponent().getClassName());
		assertEquals(src, show.getStringExtra("url"));
		// A long press saves the picture. The gallery then holds exactly one file, the same size
		// as the source PNG.
		picture.performLongClick();
		File[] saved = AppConfig.getGalleryDir().listFiles();
		assertEquals(1, saved.length);
		assertEquals(png.length(), saved[0].length());
	}

	@Test
	public void textIsCutAtTheLimitAndAnEmptyMessageIsNotSent() throws Exception {
		// Builds 150 copies of 美. The field keeps only the first 100.
		chat.contentEdit.setText(new String(new char[150]).replace('\0', '美'));
		assertEquals(100, chat.contentEdit.length());
		chat.findViewById(R.id.btnSend).performClick();
		TestBackend.waitFor(() -> chat.messages.size() == 2);
		chat.findViewById(R.id.btnSend).performClick();
		// The second send has an empty field. Waiting for the latest dialog to close lets the
		// screen finish handling it before the counts are checked.
		TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, chat.messages.size());
		JSONArray held = (JSONArray) TestBackend.call("user_msg_get", "uid", me.getInt("uid"), "tuid", other.getInt("uid"), "page", 1);
		assertEquals(2, held.length());
		// The newest stored message is the cut text, exactly 100 characters long.
		assertEquals(100, held.getJSONObject(0).getString("message").length());
	}

	/**
	 * Subtracts the first visible position, because the list holds children only for rows on
	 * screen.
	 */
	static View row(MsgItemList chat, int position) {
		ListView list = (ListView) chat.listView.getRefreshableView();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
