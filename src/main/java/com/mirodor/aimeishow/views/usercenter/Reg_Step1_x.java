/*
 * First registration step, where the user picks an account type. onClick writes a gid into the
 * Item (7, 8 or 9 per the code's own comment) and passes that same Item to Reg_Step2_x through its
 * static pending field. The Item starts from any value stored by setPendingInfo, or is created
 * empty.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Item;
import com.mirodor.aimeishow.utils.AppConfig;

/**
 * 注册Activity<br/>
 * 
 * @usage 用户注册第一步.
 */
public class Reg_Step1_x extends BaseActivity implements View.OnClickListener {

	private Button salonButton;
	
	private static Item pendingInfo;
	
	private Item info;

	/**
	 * Stores the Item in a static field that initInfo reads once during the next onCreate.
	 */
	public static void setPendingInfo(Intent intent, Item info) {
		pendingInfo = info;
	}

	private void initInfo() {
		if (pendingInfo == null) {
			info = new Item();
		} else {
			info = pendingInfo;
		}
		// Clearing the field means a later launch with no setPendingInfo call starts from a new
		// empty Item.
		pendingInfo = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (restarting) return;

		setContentLayout(R.layout.lo_reg1_x, 0);
		setTitleText("注  册");
		initInfo();

		salonButton = (Button) findViewById(R.id.btnSalon);
		findViewById(R.id.btnCustomer).setOnClickListener(this);
		findViewById(R.id.btnHairer).setOnClickListener(this);
		salonButton.setOnClickListener(this);
		
		// In the "brandone" app folder the salon option is removed, so only gid 7 or 8 can be
		// chosen.
		if (AppConfig.appFolder.equals("brandone"))
			salonButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// account types: 7 customer, 8 hairer, 9 salon
		int mode = 7;
		Intent intent = new Intent(this, Reg_Step2_x.class);
		// Any view id other than the three buttons leaves mode at its default of 7.
		switch (view.getId()) {
		case R.id.btnSalon:
			mode = 9;
			break;
		case R.id.btnHairer:
			mode = 8;
			break;
		case R.id.btnCustomer:
			mode = 7;
			break;
		}
		// The gid is set on the same Item passed on, so step 2 branches on it.
		info.setGid(mode);
		Reg_Step2_x.setPendingInfo(intent, info);
		startActivity(intent);
	}
}
