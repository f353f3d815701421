/*
 * Lets a customer book an appointment with the hairer whose id arrives in the launching Intent.
 * Date and time dialogs edit one shared Calendar through DateConfirmListener and
 * TimeConfirmListener, the project dialog sets projectIndex, and the contact picker can fill the
 * mobile field. Nickname and mobile start from the logged-in user. Submit shows a loading
 * indicator and starts SubmitReserveThread, which reads these fields and the calendar and finishes
 * the activity on success.
 */
package com.mirodor.aimeishow.views.reserve;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.picker.DatePickerView;
import com.mirodor.aimeishow.widget.picker.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/***
 * 预约
 * 
 */
public class Reserve extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Request code for the contact picker, matched again in onActivityResult. Being a final field
	 * with a constant value lets it serve as a case label.
	 */
	private final int pickContactCode = 1;
	/**
	 * Read from the extras by readHairerId under the same key that putHairerId writes.
	 */
	long hairerId;
	/**
	 * Index into Order.serviceLabels. It stays 0 until a project is picked, so an untouched form
	 * submits index 0.
	 */
	int projectIndex;
	/**
	 * Starts at the current moment and holds both the booking date and time. The picker listeners
	 * change it in place, and its value in seconds is what gets submitted.
	 */
	Calendar calendar = Calendar.getInstance();

	TextView projectText;
	private TextView timeText;
	private TextView dateText;

	/**
	 * Callers starting this screen use this so the extra key matches readHairerId.
	 */
	public static void putHairerId(Intent i, long hairerId) {
		i.putExtra("hairerId", hairerId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When BaseActivity reports a restart, the layout and listeners are not built again.
		if (restarting)
			return;

		setContentLayout(R.layout.lo_reserve, 0);

		setTitleText("预    约");

		nicknameInput = (EditText) findViewById(R.id.etNickname);
		mobileInput = (EditText) findViewById(R.id.etMobile);
		remarkInput = (EditText) findViewById(R.id.etRemark);
		projectText = (TextView) findViewById(R.id.tvProject);
		timeText = (TextView) findViewById(R.id.tvReserveTime);
		dateText = (TextView) findViewById(R.id.tvReserveDate);

		readHairerId();
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		findViewById(R.id.btnContact).setOnClickListener(this);
		projectText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		dateText.setOnClickListener(this);
		findViewById(R.id.loMain).setOnTouchListener(this);
		nicknameInput.setText(UserSession.getInstance().getLoginUser().getNickName());
		mobileInput.setText(UserSession.getInstance().getLoginUser().getMobile());
		// Needs dateText and timeText to be found first, since it writes to both.
		refreshDateTimeText();

	}

	/**
	 * Formats the calendar as a date label and a time label. The pattern kk counts hours 1 to 24,
	 * so 09:05 shows as "09时05分" while midnight shows as "24" rather than "00".
	 */
	final void refreshDateTimeText() {
		Date d = calendar.getTime();
		String s = new SimpleDateFormat("yyyy年MM月dd日").format(d);
		dateText.setText(s);

		s = new SimpleDateFormat("kk时mm分").format(d);
		timeText.setText(s);
	}

	private void submitReserve() {
		UiMessageHandler.showLoading(this, "处理中...");
		new SubmitReserveThread(this).start();
	}

	/**
	 * getExtras returns null for an Intent with no extras, so this screen expects to be started
	 * via putHairerId. A missing key alone yields 0.
	 */
	private void readHairerId() {
		Bundle bundle = getIntent().getExtras();
		hairerId = bundle.getLong("hairerId");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick brings no data, so returning here avoids reading the Intent's uri.
		if (resultCode == RESULT_CANCELED)
			return;
		switch (requestCode) {
		case pickContactCode:
			Uri uri = intent.getData();
			ContentResolver cr = getContentResolver();
			// The cursor is moved to its first row before getPhoneNumber reads columns from it,
			// and it is closed after the lookup.
			Cursor c = cr.query(uri, null, null, null, null);
			c.moveToFirst();
			String mobile = getPhoneNumber(c);
			// An empty result covers a contact without a phone and a row lacking the has-phone
			// column. In both cases the current mobile text is left unchanged.
			if (TextUtils.isEmpty(mobile)) {
				UiMessageHandler.showLoadingText("请确定对方有手机号,并且你已授权!");
			} else
				mobileInput.setText(mobile);
			c.close();
			break;

		default:
			break;
		}
	}

	EditText nicknameInput;
	EditText mobileInput;
	EditText remarkInput;

	/**
	 * A single listener instance serves every project dialog.
	 */
	DialogInterface.OnClickListener projectListener = new ProjectSelectListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvReserveDate:
			// The picker is seeded from the shared calendar and passed to the confirm listener,
			// which reads its selection. Cancel dismisses without touching the calendar.
			DatePickerView dpv = new DatePickerView(this, calendar);
			new AlertDialog.Builder(this)
					.setView(dpv)
					.setPositiveButton("确定", new DateConfirmListener(this, dpv))
					.setNegativeButton("取消", null).setTitle("请选择日期！").show();
			break;
		case R.id.tvReserveTime:
			TimePickerView tpv = new TimePickerView(this, calendar);
			new AlertDialog.Builder(this)
					.setView(tpv)
					.setPositiveButton("确定", new TimeConfirmListener(this, tpv))
					.setNegativeButton("取消", null).setTitle("请选择时间！").show();
			break;
		case R.id.btnContact:
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, pickContactCode);
			break;
		case R.id.tvProject:
			new AlertDialog.Builder(this)
					.setItems(Order.serviceLabels, projectListener).create()
					.show();
			break;
		case R.id.btnSubmit:
			submitReserve();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the picked contact's mobile number, or "" when the has-phone column is absent or its
	 * value is not positive. It queries all phone rows for the contact's id and keeps only those
	 * of TYPE_MOBILE. When there are several mobiles, the last row read wins, and a contact with
	 * only other phone types gives "".
	 */
	private String getPhoneNumber(Cursor cursor) {
		int k = cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER);
		if (k < 0)
			return "";
		if (cursor.getInt(k) > 0) {
			// 获得的CONTACT_ID
			String contactId = cursor.getString(cursor
					.getColumnIndex(Contacts._ID));
			String selection = Phone.CONTACT_ID + " = " + contactId;
			// 从联系人的ID获取联系人的电话号码
			Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,
					selection, null, null);
			String phoneNumber = "";
			if (phones.moveToFirst()) {
				// 遍历手机号码
				while (!phones.isAfterLast()) {
					int phoneFieldColumnIndex = phones
							.getColumnIndex(Phone.DATA);
					int phoneType = phones.getInt(phones
							.getColumnIndex(Phone.TYPE));
					// 电话号码
					String phone = phones.getString(phoneFieldColumnIndex);
					switch (phoneType) {
					case Phone.TYPE_MOBILE:
						phoneNumber = phone;
						break;
					default:
						break;
					}
					phones.moveToNext();
				}
				if (!phones.isClosed()) {
					phones.close();
				}
				return phoneNumber;
			}
			phones.close();
		}
		return "";
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hands the touch to the activity's own onTouchEvent and returns its result, so touches on
		// the main layout are treated as activity touches.
		return super.onTouchEvent(event);
	}
}
