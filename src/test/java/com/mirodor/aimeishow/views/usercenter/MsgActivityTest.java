/*
 * Tests the message center. The first test has a fan follow me and comment on my home page. It
 * then expects both events in the list, opens the fan's UserSpace from the follow event, and
 * deletes the comment event through its long-press dialog. It finally delivers a new intent that
 * switches the running screen to the private-message tab. The second test opens the conversation
 * list through the top-bar button, checks the row's sender and last message, opens MsgItemList
 * with the partner's uid and name, and deletes the conversation on my side only.
 */
package com.mirodor.aimeishow.views.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;

@RunWith(AppTestRunner.class)
public class MsgActivityTest {

	@Test
	public void messageCenterShowsWhatOthersDidOpensAndDeletesAnEvent() throws Exception {
		JSONObject me = TestBackend.newUser("阿美", 8), fan = TestBackend.newUser("小丽", 7);
		TestBackend.call("user_follow_set", "uid", fan.getInt("uid"), "follow_uid", me.getInt("uid"));
		TestBackend.call("user_home_comment_set", "uid", fan.getInt("uid"), "fxs_uid", me.getInt("uid"), "content", "剪得好");
		TestBackend.login(me);
		ActivityController<MsgActivity> screen = Robolectric.buildActivity(MsgActivity.class).setup();
		MsgActivity msg = screen.get();
		ListView list = (ListView) msg.listView.getRefreshableView();
		// Three children means child 0 plus two event rows. The comment event sits at 1, above the
		// follow event at 2.
		TestBackend.waitFor(() -> list.getChildCount() == 3);
		assertEquals("小丽 评价了你!", UserSpaceTest.text(list.getChildAt(1), R.id.tvContent));
		assertEquals("小丽 关注了你!", UserSpaceTest.text(list.getChildAt(2), R.id.tvContent));

		list.getChildAt(2).performClick();
		Intent space = shadowOf(msg).getNextStartedActivity();
		assertEquals(UserSpace.class.getName(), space.getComponent().getClassName());
		// The uid extra is a long. The int uid widens to long for the comparison.
		assertEquals(fan.getInt("uid"), space.getLongExtra("uid", 0));

		list.getChildAt(1).performLongClick();
		// Item 0 of the long-press dialog deletes the event.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestBackend.waitFor(() -> list.getChildCount() == 2);
		assertEquals("小丽 关注了你!", UserSpaceTest.text(list.getChildAt(1), R.id.tvContent));
		JSONArray left = (JSONArray) TestBackend.call("user_msg_center_get", "uid", me.getInt("uid"), "page", 1);
		assertEquals(1, left.length());
		// Only the follow event is left on the server, and its stored type is 1003.
		assertEquals(1003, left.getJSONObject(0).getInt("type"));

		// a private message's notification brings the screen back on its private tab
		TestBackend.call("user_msg_set", "uid", fan.getInt("uid"), "tuid", me.getInt("uid"), "message", "你好");
		Intent toPrivate = new Intent();
		MsgActivity.setToNotify(toPrivate, false);
		// newIntent reaches the running screen, so the same list view is reused and can be watched
		// below.
		screen.newIntent(toPrivate);
		// A count of 2 also matches the event list after the delete. Only conversation rows carry
		// tvFromOrTo, so that view marks the switch.
		TestBackend.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.tvFromOrTo) != null);
		assertEquals("你好", UserSpaceTest.text(list.getChildAt(1), R.id.tvLastContent));
	}

	@Test
	public void conversationListOpensAndDeletesAConversation() throws Exception {
		JSONObject me = TestBackend.newUser("阿美", 7), other = TestBackend.newUser("小丽", 7);
		TestBackend.call("user_msg_set", "uid", other.getInt("uid"), "tuid", me.getInt("uid"), "message", "你好");
		TestBackend.login(me);
		MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
		// The top-bar button switches the screen to the conversation list.
		msg.findViewById(R.id.topbar_btn_right).performClick();
		ListView list = (ListView) msg.listView.getRefreshableView();
		TestBackend.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.tvFromOrTo) != null);
		View row = list.getChildAt(1);
		assertEquals("来自:", UserSpaceTest.text(row, R.id.tvFromOrTo));
		assertEquals("小丽", UserSpaceTest.text(row, R.id.tvUserName));
		assertEquals("你好", UserSpaceTest.text(row, R.id.tvLastContent));

		row.performClick();
		Intent chat = shadowOf(msg).getNextStartedActivity();
		assertEquals(MsgItemList.class.getName(), chat.getComponent().getClassName());
		assertEquals(other.getInt("uid"), chat.getLongExtra("uid", 0));
		assertEquals("小丽", chat.getStringExtra("userName_to"));

		row.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestBackend.waitFor(() -> list.getChildCount() == 1);
		// Deleting the conversation clears only my side. The other user's copy of the same message
		// remains.
		assertEquals(0, ((JSONArray) TestBackend.call("user_msg_get", "uid", me.getInt("uid"), "tuid", other.getInt("uid"), "page", 1)).length());
		assertEquals(1, ((JSONArray) TestBackend.call("user_msg_get", "uid", other.getInt("uid"), "tuid", me.getInt("uid"), "page", 1)).length());
	}
}
