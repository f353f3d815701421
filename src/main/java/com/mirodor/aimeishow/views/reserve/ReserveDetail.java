/*
 * Shows one reservation to the hairer and lets them accept or cancel it. The Order arrives through
 * a static slot: the caller stores it with setPendingReserve before starting the activity, and
 * onCreate takes it and clears the slot. Which buttons show depends on status and pay status. A
 * button press starts ConfirmReserveThread, and tapping the customer name opens UserSpace.
 */
package com.mirodor.aimeishow.views.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.UserSpace;

public class ReserveDetail extends BaseActivity implements View.OnClickListener {

	Order reserve;
	private Button okButton;
	private Button cancelButton;

	/**
	 * Holds one Order between setPendingReserve and the next onCreate. A second call before the
	 * screen starts replaces the first.
	 */
	private static Order pendingReserve;

	/**
	 * The Intent argument is not used; the order travels only through the static field.
	 */
	public static void setPendingReserve(Intent i, Order reserve) {
		pendingReserve = reserve;
	}

	private void takePendingReserve() {
		reserve = pendingReserve;
		// Clearing the slot means each stored order is taken by exactly one onCreate.
		pendingReserve = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (restarting)
			return;

		setContentLayout(R.layout.lo_reserve_detail, 0);

		setTitleText("预约管理");

		takePendingReserve();

		TextView tv = (TextView) findViewById(R.id.tvReserveTime);
		tv.setText(reserve.getOrderNo());
		tv = (TextView) findViewById(R.id.tvCustomerName);
		tv.setText("客户姓名:" + reserve.getStreet());
		tv = (TextView) findViewById(R.id.tvMobile);
		tv.setText("联系电话:" + reserve.getDetail());
		tv = (TextView) findViewById(R.id.tvProject);
		tv.setText("预约项目:" + Order.serviceLabels[reserve.getType()]);
		tv = (TextView) findViewById(R.id.tvRemark);
		tv.setText("预约备注:" + reserve.getReceiverName());
		okButton = (Button) findViewById(R.id.btnOk);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		// Status 0 shows both buttons, and status 3 shows only cancel while pay status is 0. Any
		// other status leaves the layout's own visibility.
		switch (reserve.getStatus()) {
		case 0:
			okButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			if (reserve.getPayStatus() == 0) {
				cancelButton.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

		// Listeners are set on both buttons whatever their visibility; a button that is not
		// visible cannot receive the click.
		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.tvCustomerName).setOnClickListener(this);
	}

	private void sendConfirmation(boolean isYes) {
		UiMessageHandler.showLoading(this, "发送中...");
		new ConfirmReserveThread(this, isYes).start();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnOk:
			sendConfirmation(true);
			break;
		case R.id.btnCancel:
			sendConfirmation(false);
			break;
		case R.id.tvCustomerName:
			intent = new Intent(this, UserSpace.class);
			// Passes the order's start time and the fixed 7, the same arguments used by
			// ReserveManager's avatar click.
			UserSpace.launch(intent, reserve.getStartTime(), 7, "", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
