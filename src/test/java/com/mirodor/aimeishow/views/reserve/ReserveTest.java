/*
 * Exercises booking a hairdresser end to end against TestBackend. A customer books from a
 * hairdresser's space. A booking is refused without a nickname, or when the logged-in user is a
 * hairdresser. The hairdresser's manager marks booked days in a month calendar and lists each
 * day's bookings. A confirm by the hairdresser and a cancel by the customer show in both lists.
 * Helpers at the end repeat the user's steps (space, reserve button, home shortcut), store
 * bookings straight through the backend, answer the contact pick with a fake provider, and read
 * calendar cells and list rows.
 */
package com.mirodor.aimeishow.views.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.views.usercenter.UserSpace;
import com.mirodor.aimeishow.views.usercenter.UserSpaceTest;
import com.mirodor.aimeishow.widget.picker.DatePickerView;
import com.mirodor.aimeishow.widget.picker.TimePickerView;

@RunWith(AppTestRunner.class)
public class ReserveTest {
	/** MyCalendar's colour of a day with reservations */
	private static final int MARKED = 0xFFF96DA3;

	@Test
	public void customerBooksAHairdresserFromTheirSpace() throws Exception {
		JSONObject hairer = TestBackend.newUser("托尼", 8);
		TestBackend.login(TestBackend.newUser("小美", 7));
		// The reserve screen is started from the exact intent the hairdresser's reserve button
		// fires, while the customer is logged in.
		Reserve reserve = start(Reserve.class, reserveButton(hairer));
		// The nickname comes prefilled from the logged-in user.
		assertEquals("小美", ((EditText) reserve.findViewById(R.id.etNickname)).getText().toString());

		reserve.findViewById(R.id.tvProject).performClick();
		// Picks item 2 of the project list; it is stored as project 2, as checked below.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		// Idling runs what the dialog posted, so the choice reaches the screen before the next
		// dialog opens.
		shadowOf(Looper.getMainLooper()).idle();
		reserve.findViewById(R.id.tvReserveDate).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePickerView) shadowOf(dialog).getView()).updateDate(2030, Calendar.MARCH, 8);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		reserve.findViewById(R.id.tvReserveTime).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePickerView time = (TimePickerView) shadowOf(dialog).getView();
		// 14:30 on 2030-03-08 is stored in the backend as "2030-03-08 14:30".
		time.setCurrentHour(14);
		time.setCurrentMinute(30);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2030年03月08日", ((TextView) reserve.findViewById(R.id.tvReserveDate)).getText().toString());
		reserve.findViewById(R.id.btnContact).performClick();
		// The fake provider returns a home number before the mobile, so the stored number shows
		// the screen picked the mobile-type row.
		pickContact(reserve, "13800000000");
		((EditText) reserve.findViewById(R.id.etRemark)).setText("剪短一点");
		reserve.findViewById(R.id.btnSubmit).performClick();
		TestBackend.waitFor(reserve::isFinishing);

		// A reserve_dateline of 0 is passed to this list call; the test reads only the first
		// entry, the one just booked.
		JSONObject held = ((JSONArray) TestBackend.call("user_reserve_list_get", "uid", hairer.getInt("uid"), "reserve_dateline", 0)).getJSONObject(0);
		assertEquals("2030-03-08 14:30", held.getString("reserve_dateline"));
		assertEquals(2, held.getInt("project"));
		assertEquals("小美", held.getString("nickname"));
		assertEquals("13800000000", held.getString("nickmobile"));
		assertEquals("剪短一点", held.getString("remark"));
	}

	@Test
	public void bookingIsRefusedWithoutContactOrForAHairdresser() throws Exception {
		JSONObject hairer = TestBackend.newUser("托尼", 8);
		TestBackend.login(TestBackend.newUser("小美", 7));
		Reserve reserve = start(Reserve.class, reserveButton(hairer));
		((EditText) reserve.findViewById(R.id.etNickname)).setText("");
		reserve.findViewById(R.id.btnSubmit).performClick();
		// Waits until a dialog has been shown and dismissed while the screen stays open.
		TestBackend.waitFor(() -> !reserve.isFinishing() && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(reserve.isFinishing());
		assertEquals(0, ((JSONArray) TestBackend.call("user_reserve_list_get", "uid", hairer.getInt("uid"), "reserve_dateline", 0)).length());

		// The logged-in user is now another user made with 8; in these tests, such users are
		// hairdressers. Pressing reserve on a hairdresser's space then shows a toast and starts
		// nothing.
		TestBackend.login(TestBackend.newUser("另一位发型师", 8));
		UserSpace space = space(hairer);
		space.findViewById(R.id.btnReserve).performClick();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("发型师不能给发型师预约哦!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(space).getNextStartedActivity());
	}

	@Test
	public void hairdresserSeesTheMonthsCountsAndEachDaysReservations() throws Exception {
		JSONObject hairer = TestBackend.newUser("托尼", 8);
		Calendar today = Calendar.getInstance(), other = Calendar.getInstance(), nextMonth = Calendar.getInstance();
		// Keeps the other day inside the current month by stepping back 3 after the 15th and
		// forward 3 otherwise: the 20th gives the 17th, the 5th gives the 8th.
		other.add(Calendar.DATE, today.get(Calendar.DAY_OF_MONTH) > 15 ? -3 : 3);
		// Day 20 is set before adding the month, so the next month's 20th is booked and its 21st,
		// checked below, stays unmarked.
		nextMonth.set(Calendar.DAY_OF_MONTH, 20);
		nextMonth.add(Calendar.MONTH, 1);
		// Today gets one booking and the other day gets two, the counts the manager must show.
		book(hairer, today, "早上", 1);
		book(hairer, nextMonth, "下月", 0);
		book(hairer, other, "下午", 3);
		book(hairer, other, "晚上", 4);
		// the first month after this one that needs six weeks: 31 days from a Saturday
		Calendar sixWeeks = Calendar.getInstance();
		sixWeeks.set(Calendar.DAY_OF_MONTH, 1);
		sixWeeks.add(Calendar.MONTH, 1);
		int pages = 0;
		// Starting at the month after next, counts the further months until one begins on a
		// Saturday and has 31 days. If that month already qualifies, pages is 0. Such a month has
		// days 30 and 31 in a sixth week row.
		for (; sixWeeks.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY || sixWeeks.getActualMaximum(Calendar.DAY_OF_MONTH) != 31; pages++)
			sixWeeks.add(Calendar.MONTH, 1);
		// Day 31 is valid here because the loop only stops on a 31-day month.
		sixWeeks.set(Calendar.DAY_OF_MONTH, 31);
		book(hairer, sixWeeks, "月末", 2);
		// The hairdresser logs in only after every booking exists, so the manager's first load
		// sees them all.
		TestBackend.login(hairer);

		ReserveManager manager = reserveManager();
		TextView count = (TextView) manager.findViewById(R.id.tvCnt);
		// The manager opens on today, with its single booking.
		TestBackend.waitFor(() -> "1".equals(count.getText().toString()));
		assertEquals("顾客早上", text(row(manager, 0), R.id.tvCustomerName));
		TextView otherDay = day(manager, other.get(Calendar.DAY_OF_MONTH));
		// Waits for the marked background colour, which is set once the month's bookings are
		// loaded.
		TestBackend.waitFor(() -> ((ColorDrawable) otherDay.getBackground()).getColor() == MARKED);
		otherDay.performClick();
		// Clicking the other day reloads the list with that day's two bookings, projects 3 and 4.
		TestBackend.waitFor(() -> "2".equals(count.getText().toString()));
		assertEquals("预约项目:护理", text(row(manager, 0), R.id.tvProject));
		assertEquals("预约项目:染发", text(row(manager, 1), R.id.tvProject));
		assertEquals("未确认", text(row(manager, 1), R.id.tvState));

		manager.findViewById(R.id.btnNextMonth).performClick();
		// One click on next month shows the 20th marked; the unbooked 21st keeps a ColorDrawable
		// of colour 0.
		TestBackend.waitFor(() -> ((ColorDrawable) day(manager, 20).getBackground()).getColor() == MARKED);
		assertEquals(0, ((ColorDrawable) day(manager, 21).getBackground()).getColor());
		// Each further click waits until the latest dialog is closed before the next one, so the
		// pages months are passed one by one to the six-week month.
		for (int i = 0; i < pages; i++) {
			manager.findViewById(R.id.btnNextMonth).performClick();
			TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		TestBackend.waitFor(() -> ((ColorDrawable) day(manager, 31).getBackground()).getColor() == MARKED);
		// Day 1 sits at index 6 of its row, the Saturday column, so that month fills a sixth row
		// with the 30th and 31st.
		assertEquals(6, ((TableRow) day(manager, 1).getParent()).indexOfChild(day(manager, 1))); // Saturday's column
	}

	@Test
	public void hairdresserConfirmsAndCustomerCancelsAndBothListsShowIt() throws Exception {
		JSONObject hairer = TestBackend.newUser("托尼", 8);
		JSONObject customer = book(hairer, Calendar.getInstance(), "早上", 1);
		TestBackend.login(hairer);
		ReserveManager manager = reserveManager();
		// Waits until the manager's reserves list has loaded before its first row is read.
		TestBackend.waitFor(() -> !manager.reserves.isEmpty());
		row(manager, 0).performClick();
		// The row opens the detail for a result; the test starts that detail itself from the same
		// intent.
		Intent opened = shadowOf(manager).getNextStartedActivityForResult().intent;
		ReserveDetail detail = start(ReserveDetail.class, opened);
		assertEquals("客户姓名:顾客早上", text(detail.findViewById(android.R.id.content), R.id.tvCustomerName));
		detail.findViewById(R.id.btnOk).performClick();
		TestBackend.waitFor(detail::isFinishing);
		// The result is handed back by hand, since the detail and the manager are separate
		// Robolectric activities; the manager then shows the booking as confirmed.
		shadowOf(manager).receiveResult(opened, Activity.RESULT_OK, null);
		assertEquals("已确认", text(row(manager, 0), R.id.tvState));

		TestBackend.login(customer);
		// Logged in as the customer, their own list shows the confirmed state before the cancel.
		ReserveMng_Customer mine = start(ReserveMng_Customer.class, null);
		TestBackend.waitFor(() -> !mine.reserves.isEmpty());
		assertEquals("已确认", text(row(mine.listView, 0), R.id.tvState));
		row(mine.listView, 0).findViewById(R.id.btnCancel).performClick();
		TestBackend.waitFor(() -> "已取消".equals(text(row(mine.listView, 0), R.id.tvState)));
		// After the cancel, the backend's entry for the hairdresser has status 1.
		assertEquals(1, ((JSONArray) TestBackend.call("user_reserve_list_get", "uid", hairer.getInt("uid"), "reserve_dateline", 0))
				.getJSONObject(0).getInt("status"));
	}

	// --- what a user does to get there

	private static UserSpace space(JSONObject hairer) throws Exception {
		// The reserve button is waited for because it becomes visible only after the space has
		// loaded.
		UserSpace space = UserSpaceTest.open(hairer);
		TestBackend.waitFor(() -> space.findViewById(R.id.btnReserve).getVisibility() == View.VISIBLE);
		return space;
	}

	private static Intent reserveButton(JSONObject hairer) throws Exception {
		UserSpace space = space(hairer);
		space.findViewById(R.id.btnReserve).performClick();
		// Returns the intent the button started, without starting it, so each caller starts it in
		// its own way.
		return shadowOf(space).getNextStartedActivity();
	}

	private static ReserveManager reserveManager() throws Exception {
		Activity home = start(com.mirodor.aimeishow.views.Home.class, null);
		// The home screen's shortcut leads to the reservation manager, which TestBackend.next then
		// opens.
		home.findViewById(R.id.loSPriceAndCusMng).performClick();
		return TestBackend.next(home, ReserveManager.class);
	}

	/** Answers the contact pick with a contact whose mobile is the number, as the phone's contacts would. */
	private static void pickContact(Activity reserve, String mobile) {
		// Registering the provider under ContactsContract.AUTHORITY sends the app's contact
		// queries to Contacts. Its mobile is set on the instance just created.
		ProviderInfo contacts = new ProviderInfo();
		contacts.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(Contacts.class).create(contacts).get().mobile = mobile;
		Intent pick = shadowOf(reserve).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(reserve).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
	}

	/**
	 * Paths starting with "/contacts" get one row, id 7, that has a phone number. Every other path
	 * gets two phone rows: a home number, then the mobile. The write methods do nothing and report
	 * nothing changed.
	 */
	public static class Contacts extends ContentProvider {
		/**
		 * Null until pickContact sets it; that value is then the number returned as the mobile
		 * row.
		 */
		String mobile;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c;
			if (uri.getPath().startsWith("/contacts")) {
				c = new MatrixCursor(new String[] { Phone._ID, Phone.HAS_PHONE_NUMBER });
				c.addRow(new Object[] { 7, 1 });
			} else {
				c = new MatrixCursor(new String[] { Phone.DATA, Phone.TYPE });
				c.addRow(new Object[] { "010-88880000", Phone.TYPE_HOME });
				c.addRow(new Object[] { mobile, Phone.TYPE_MOBILE });
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Each booking gets its own customer, named from the remark, so rows can be told apart by
	 * name. Times go to the backend in seconds, as millis / 1000. The customer is returned so a
	 * test can log in as them.
	 */
	private static JSONObject book(JSONObject hairer, Calendar at, String remark, int project) throws Exception {
		JSONObject customer = TestBackend.newUser("顾客" + remark, 7);
		TestBackend.call("user_reserve_set", "uid", customer.getInt("uid"), "fxs_uid", hairer.getInt("uid"),
				"reserve_dateline", at.getTimeInMillis() / 1000, "project", project, "remark", remark,
				"nickname", customer.getString("nick_name"), "nickmobile", "13900000000");
		return customer;
	}

	/** The calendar's cell of that day of the shown month. */
	private static TextView day(ReserveManager manager, int day) {
		// The first cell whose text equals the day number is returned; every row is read as 7
		// TextView cells.
		TableLayout grid = (TableLayout) manager.findViewById(R.id.grpDates);
		for (int w = 0; w < grid.getChildCount(); w++)
			for (int d = 0; d < 7; d++) {
				TextView cell = (TextView) ((TableRow) grid.getChildAt(w)).getChildAt(d);
				if (cell.getText().toString().equals(String.valueOf(day)))
					return cell;
			}
		throw new AssertionError("no day " + day);
	}

	private static View row(ReserveManager manager, int index) {
		return row((PullToRefreshListView) manager.findViewById(R.id.lvReserves), index);
	}

	private static View row(PullToRefreshListView list, int index) {
		ListView lv = list.getRefreshableView();
		// Builds a fresh row view from the adapter (no view to reuse), shifted past the list's
		// header views, so it reflects the adapter's current data whether or not that row is on
		// screen.
		return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the screen through resume. A null intent is passed for screens that need
		// no extras.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
