/*
 * Final profile step for registration: collects salon name, mobile and address, and a province and
 * city, for the Item passed in from step 2. The Item is copied on arrival, and the region ids are
 * kept in a separate ShopDetail, profile. loadAddress preselects the region from LocationHelper,
 * and the address dialog offers an AddressPicker. fillUser merges the fields and the region ids
 * into the Item. btnComp starts RegisterSubmitThread behind a loading message. Back and the
 * top-bar back both go through exitIfIncomplete.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Item;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.LocationHelper;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.MainActivity;
import com.mirodor.aimeishow.widget.picker.AddressPicker;

/**
 * 完善资料页<br/>
 * 
 * @usage 用户完成资料.
 */
public class Reg_Step3_Hairer extends BaseActivity implements View.OnClickListener {

	EditText salonEdit, addrEdit, mobileEdit;
	TextView addressView;
	Item user;
	/**
	 * Holder for only the chosen province and city ids and their names; fillUser copies the ids
	 * from here.
	 */
	ShopDetail profile = new ShopDetail();

	private static Item pendingInfo;
	int selectedProvince = -1;
	int selectedCity = -1;

	public static void setPendingInfo(Intent intent, Item info) {
		pendingInfo = info;
	}

	final void fillUser() {
		user.setMobile(mobileEdit.getText().toString());
		user.setSalon(salonEdit.getText().toString());
		user.setAddress(addrEdit.getText().toString());
		user.setProvinceId(profile.getProvinceId());
		user.setCityId(profile.getCityId());
	}

	private void initUser() {
		if (pendingInfo == null) {
			user = new Item();
		} else {
			// A copy is taken, so edits here leave step 2's Item unchanged if the user goes back.
			user = pendingInfo.copy();
		}
		pendingInfo = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (restarting) return;
		setContentLayout(R.layout.lo_reg3_hairer, 0);
		setTitleText("完善资料");
		initUser();

		findViewById(R.id.btnComp).setOnClickListener(this);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		salonEdit = (EditText) findViewById(R.id.etSalon);
		mobileEdit = (EditText) findViewById(R.id.etMobile);
		addrEdit = (EditText) findViewById(R.id.etAddr);
		addressView = (TextView) findViewById(R.id.address);
		addressView.setOnClickListener(this);

		loadAddress();
	}

	public void loadAddress() {
		LocationHelper instance = LocationHelper.getInstance();
		// Matches the located province and city names to a region record; when nothing matches,
		// the address text and the ids stay at their defaults.
		ShopDetail province = AppUtils.findRegion(
			instance.getProvince(), instance.getCity()
		);
		if (province != null) {
			profile.setProvinceId(province.getProvinceId());
			profile.setCityId(province.getCityId());
			addressView.setText(province.getProvince() + " " + province.getCity());
		}
	}

	/**
	 * For any gid other than 9, the user is sent to MainActivity with the stack cleared; gid 9
	 * just finishes, returning to step 2.
	 */
	public void exitIfIncomplete() {
		if (user.getGid() != 9) {
			AppUtils.startActivityClearTop(this, MainActivity.class);
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		exitIfIncomplete();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_back:
			exitIfIncomplete();
			break;
		case R.id.btnComp:
			UiMessageHandler.showLoading(this, "处理中...");
			new RegisterSubmitThread(this).start();
			break;
		case R.id.address:
			// The same picker instance is both the dialog's content view and the argument to the
			// confirm listener.
			final AddressPicker view2 = new AddressPicker(this);

			AlertDialog.Builder ownerDialog = new AlertDialog.Builder(this).setTitle(
					"请选择地址!").setPositiveButton("确定",
					new AddressPickerClickListener(this, view2)).setNegativeButton(
					"取消", new NoopDialogClickListener(this))
					.setView(view2);

			ownerDialog.show();
			break;
		}
	}
}
