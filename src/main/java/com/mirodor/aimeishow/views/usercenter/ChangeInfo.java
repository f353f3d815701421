/*
 * Edits the logged-in user's profile. onCreate binds the form views, and loadInfo fills them from
 * UserSession, resolves the stored province and city ids into a display label, and hides sections
 * by gid. A new avatar goes through an image pick, then a 500x500 crop into tempFile, then a
 * sampled preview. The address dialog uses an AddressPicker preselected from provinceIndex and
 * cityIndex. Each of the four price buttons opens a list dialog handled by the shared
 * itemListener. The title-bar button starts SaveInfoThread behind a loading indicator.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.CodeItem;
import com.mirodor.aimeishow.model.ListSection;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.model.ThresholdSet;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.DlgGetImage;
import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.picker.AddressPicker;

import java.io.File;
import java.util.List;

public class ChangeInfo extends BaseActivity implements View.OnClickListener {
	private RecycleImageView avatar;
	EditText desc;
	EditText addr;
	EditText mobile;
	EditText salon;
	EditText nickName;
	private View priceLayout;
	private View salonAddrLayout;
	ShopDetail userInfo;
	Button cutButton;
	Button permButton;
	Button dyeButton;
	Button nurseButton;
	TextView addressView;
	AddressPicker cityPicker;
	/**
	 * Set only when gid is 8, from getPriceList().copy(); for other gids it stays null.
	 */
	ThresholdSet hairOptions;
	/**
	 * Path of the cropped avatar; it stays null until a crop result arrives.
	 */
	String imagePath;
	private final String cutLabel = "洗剪吹";
	private final String permLabel = "烫发";
	private final String dyeLabel = "染发";
	private final String nurseLabel = "护理";
	private final int REQUEST_PICK = 1;
	private final int REQUEST_CROP = 2;
	/**
	 * -1 means no city matched. Otherwise it is the index of the user's city within that
	 * province's item list, which the picker preselects.
	 */
	int cityIndex = -1;
	/**
	 * Holds the user's 1-based province id; 0 means no province is set, and the provinces list is
	 * indexed with provinceIndex - 1.
	 */
	int provinceIndex = -1;
	/**
	 * Label of the price dialog opened most recently; showServiceDialog updates it before each
	 * dialog opens.
	 */
	String serviceType = "洗剪吹";

	DialogInterface.OnClickListener itemListener = new HairOptionClickListener(
			this);
	/**
	 * Created with the activity. It receives every crop output, so repeated crops overwrite the
	 * same file.
	 */
	private File tempFile = AppUtils.newTimestampedImageFile("jpg");

	private void loadInfo() {
		this.userInfo = UserSession.getInstance().getLoginUser();
		this.avatar.setImageUri(this.userInfo.getAvatar());
		this.nickName.setText(this.userInfo.getNickName());
		this.salon.setText(this.userInfo.getSalon());
		this.addr.setText(this.userInfo.getAddress());
		this.mobile.setText(this.userInfo.getMobile());
		this.desc.setText(this.userInfo.getIntroduce());
		String place = "选择城市";
		provinceIndex = userInfo.getProvinceId();
		if (provinceIndex != 0) {
			// Example: provinceId 3 reads provinces.get(2). Any nonzero id must be at most the
			// list size.
			ListSection ls = DataLoader.provinces.get(provinceIndex - 1);
			List items = ls.getItems();
			int nCount = items.size();
			// The loop scans every city instead of stopping at a match, so if two codes parse to
			// the same id, the last one sets place and cityIndex.
			for (int i = 0; i < nCount; i++) {
				if (userInfo.getCityId() == AppUtils
						.toInt(((CodeItem) items.get(i)).getCode())) {
					place = ls.getTitle() + " " + ((CodeItem) items.get(i)).getTitle();
					cityIndex = i;
				}
			}
		}
		
		addressView.setText(place);
		// gid 7 hides the price and salon/address sections, 8 fills the four price buttons, 9
		// hides only prices, and any other gid leaves both sections visible.
		switch (userInfo.getGid()) {
		case 7:
			priceLayout.setVisibility(View.GONE);
			salonAddrLayout.setVisibility(View.GONE);
			break;
		case 8:
			ThresholdSet ts = this.userInfo.getPriceList();
			// Each price level indexes its own label array, so getCut, getPerm, getDye and getCare
			// must each be within the bounds of that array.
			this.cutButton.setText("洗剪吹\n" + ThresholdSet.rangeLabelsLow[ts.getCut()]);
			this.permButton.setText("烫发\n" + ThresholdSet.rangeLabelsMid[ts.getPerm()]);
			this.dyeButton.setText("染发\n" + ThresholdSet.rangeLabelsHigh[ts.getDye()]);
			this.nurseButton.setText("护理\n" + ThresholdSet.rangeLabelsTop[ts.getCare()]);
			hairOptions = userInfo.getPriceList().copy();

			break;
		case 9:
			priceLayout.setVisibility(View.GONE);
			break;

		}
	}

	private void showServiceDialog(String label) {
		String[] items = null;
		serviceType = label;

		// onClick passes only these four labels; any other label would leave items null.
		if (label.equals("洗剪吹")) {
			items = ThresholdSet.rangeLabelsLow;
		} else if (label.equals("烫发")) {
			items = ThresholdSet.rangeLabelsMid;
		} else if (label.equals("染发")) {
			items = ThresholdSet.rangeLabelsHigh;
		} else if (label.equals("护理")) {
			items = ThresholdSet.rangeLabelsTop;
		}

		// The same itemListener serves all four dialogs, which is why serviceType is set first.
		new AlertDialog.Builder(this).setItems(items, itemListener).show();
	}

	private void save() {
		UiMessageHandler.showLoading(this, "保存中...");
		new SaveInfoThread(this).start();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_CANCELED is treated as success.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case REQUEST_PICK:
			// The picker returns the chosen path in the EXTRA_IMAGE_PATH extra. That file is
			// cropped to 500x500 into tempFile, and the result comes back under REQUEST_CROP.
			File file = new File(data.getExtras().getString(
					DlgGetImage.EXTRA_IMAGE_PATH));
			AppUtils.startCrop(this, Uri.fromFile(file),
					Uri.fromFile(tempFile), 500, 500, REQUEST_CROP);
			break;
		case REQUEST_CROP:
			imagePath = tempFile.getPath();
			// The preview is decoded sampled toward 300x300, while the full crop stays on disk at
			// imagePath for saving.
			avatar.setImageBitmap(AppUtils.decodeSampledFile(imagePath, new PointF(300, 300)));
			break;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loAvatar:
			DlgGetImage.show(this, REQUEST_PICK);
			break;
		case R.id.address:
			this.cityPicker = new AddressPicker(this);
			
			// A new picker is built on each tap, and it preselects only when a province is set and
			// loadInfo found its city.
			if (this.cityIndex != -1 && this.provinceIndex != 0) {
				this.cityPicker.select(this.provinceIndex-1, this.cityIndex);
			}
			new AlertDialog.Builder(this).setTitle("请选择地址！")
					.setPositiveButton("确定", new CityPickClickListener(this))
					.setNegativeButton("取消", new EmptyClickListener(this))
					.setView(this.cityPicker).show();
			break;
		case R.id.btnXiJianChui:
			showServiceDialog(cutLabel);
			break;
		case R.id.btnPerm:
			showServiceDialog(permLabel);
			break;
		case R.id.btnDye:
			showServiceDialog(dyeLabel);
			break;
		case R.id.btnNurse:
			showServiceDialog(nurseLabel);
			break;
		case R.id.btnRight:
			save();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When restarting, the layout and fields are left unbound.
		if (restarting)
			return;
		setContentLayout(R.layout.lo_changeinfo, 0);
		setTitleText("个人资料修改");
		setRightButton(0, "保存", this);
		this.avatar = ((RecycleImageView) findViewById(R.id.imgAvatar));
		this.nickName = ((EditText) findViewById(R.id.etNickName));
		this.salon = ((EditText) findViewById(R.id.etSalon));
		this.addr = ((EditText) findViewById(R.id.etAddr));
		this.mobile = ((EditText) findViewById(R.id.etMobile));
		this.desc = ((EditText) findViewById(R.id.etDesc));
		this.cutButton = ((Button) findViewById(R.id.btnXiJianChui));
		this.permButton = ((Button) findViewById(R.id.btnPerm));
		this.dyeButton = ((Button) findViewById(R.id.btnDye));
		this.nurseButton = ((Button) findViewById(R.id.btnNurse));
		this.priceLayout = findViewById(R.id.loMyPrice);
		this.salonAddrLayout = findViewById(R.id.loSalonAndAddr);
		this.addressView = ((TextView) findViewById(R.id.address));
		this.addressView.setOnClickListener(this);
		findViewById(R.id.loAvatar).setOnClickListener(this);
		findViewById(R.id.btnXiJianChui).setOnClickListener(this);
		findViewById(R.id.btnPerm).setOnClickListener(this);
		findViewById(R.id.btnDye).setOnClickListener(this);
		findViewById(R.id.btnNurse).setOnClickListener(this);
		// Runs after every view is bound, because loadInfo writes into them.
		loadInfo();
	}
}
