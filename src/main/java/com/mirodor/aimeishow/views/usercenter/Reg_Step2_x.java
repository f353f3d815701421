/*
 * Second registration step: collects username, nickname, password, email and an optional avatar
 * into the Item handed over from step 1. After fillUser, gid 9 continues to Reg_Step3_Hairer with
 * the Item, and any other gid checks that the passwords match and starts RegisterThread. A picked
 * avatar goes through DlgGetImage, then is cropped to 500x500 into avatarFile, then previewed.
 * When the Item has an openid, two layout sections are hidden, and the nickname and remote avatar
 * are prefilled; saveAvatar then takes the cached remote image and gives it a .jpg copy whose path
 * goes into the Item.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Item;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.DlgGetImage;
import com.mirodor.aimeishow.widget.RecycleImageView;

import java.io.File;

/**
 * 注册第二步<br/>
 * 
 * @usage 用户注册第二步.
 */
public class Reg_Step2_x extends BaseActivity implements View.OnClickListener {

	private EditText userNameEdit, pwdEdit, emailEdit;
	private EditText nickEdit, pwdAgainEdit;
	Item user;
	private Button nextButton;
	private RecycleImageView avatarView;
	/**
	 * The two request codes tell onActivityResult whether a result came from picking or cropping.
	 */
	private final int REQUEST_PICK = 1;
	private final int REQUEST_CROP = 2;
	/**
	 * Created once per activity instance; each crop writes to this same file.
	 */
	private File avatarFile = AppUtils.newTimestampedImageFile("jpg");

	private static Item pendingInfo;

	public static void setPendingInfo(Intent intent, 
		Item info) {
		pendingInfo = info;
	}

	/**
	 * Exact text comparison, so two empty fields count as matching.
	 */
	private boolean checkPasswords() {
		boolean same = pwdEdit.getText().toString()
				.equals(pwdAgainEdit.getText().toString());
		if (!same) {
			UiMessageHandler.showLoadingText("两次密码貌似不同哦!");
		}
		return same;
	}

	private void register() {
		// On a mismatch the notice is already shown, and no loading message or thread is started.
		if (!checkPasswords()) return;

		UiMessageHandler.showLoading(this, "注册中...");
		new RegisterThread(this).start();
	}

	/**
	 * The loading message is dismissed whether or not ok is true.
	 */
	final void saveAvatar(boolean ok) {
		UiMessageHandler.dismissLoading();
		if (ok) {
			// copy the cached image to a file with a .jpg extension
			File fileSrc = com.imageloader.cache.core.ImageLoaders.getLoader(
				1).getDiskCache()
					.get(user.getAvatarUrl());
			// The copy sits next to the cache file with ".jpg" appended, e.g. cache file "a1b2"
			// becomes "a1b2.jpg".
			File fileTarget = new File(fileSrc.getParent(), fileSrc.getName()
					+ ".jpg");
			AppUtils.copyFile(fileSrc, fileTarget, false);
			// If the copy did not produce the file, the avatar path is set to null rather than
			// left pointing at a missing file.
			if (fileTarget.exists())
				user.setAvatarPath(fileTarget.getPath());
			else
				user.setAvatarPath(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick or crop returns here, before the result intent is read.
		if (resultCode == RESULT_CANCELED) return;
		switch (requestCode) {
		case REQUEST_PICK:
			String sourcePath = intent.getExtras().getString(
					DlgGetImage.EXTRA_IMAGE_PATH);
			// Crops the picked file into avatarFile at 500x500; the result comes back as
			// REQUEST_CROP.
			AppUtils.startCrop(this, Uri.fromFile(new File(sourcePath)),
					Uri.fromFile(avatarFile), 500, 500, REQUEST_CROP);
			break;
		case REQUEST_CROP:
			Bitmap bitmap = (Bitmap) intent.getParcelableExtra("data");
			// The avatar path is always avatarFile; the preview is decoded sampled toward 300x300
			// to limit memory.
			user.setAvatarPath(avatarFile.getPath());
			avatarView.setImageBitmap(AppUtils
					.decodeSampledFile(user.getAvatarPath(),
							new PointF(300, 300)));
			break;
		}
	}

	/**
	 * Copies the raw field text with no trimming or empty checks.
	 */
	private void fillUser() {
		user.setUserName(userNameEdit.getText().toString());
		user.setNickName(nickEdit.getText().toString());
		user.setPassword(pwdEdit.getText().toString());
		user.setEmail(emailEdit.getText().toString());
	}

	private void initUser() {
		if (pendingInfo == null) {
			user = new Item();
		} else {
			// The same Item object from step 1 is reused, not copied, so edits here are visible
			// through step 1's reference.
			user = pendingInfo;
		}
		pendingInfo = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (restarting) return;

		setContentLayout(R.layout.lo_reg2_x, 0);
		setTitleText("用户注册");
		initUser();

		nextButton = (Button) findViewById(R.id.btnNext);
		userNameEdit = (EditText) findViewById(R.id.etUserName);
		nickEdit = (EditText) findViewById(R.id.etNickName);
		pwdEdit = (EditText) findViewById(R.id.etPwd);
		pwdAgainEdit = (EditText) findViewById(R.id.etPwdAgain);
		emailEdit = (EditText) findViewById(R.id.etEmail);
		avatarView = (RecycleImageView) findViewById(R.id.imgAvatar);

		findViewById(R.id.imgAvatar).setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// customers (7) and hairers (8) finish registration on this step
		if (user.getGid() == 7
				|| user.getGid() == 8) {
			// Only gid 7 and 8 relabel the button; gid 9 keeps the layout's label because it
			// continues to step 3.
			nextButton.setText("完  成");
		}

		// In the "brandtwo" app folder the email field and its divider are hidden, so the email
		// read by fillUser is whatever the hidden field holds.
		if (AppConfig.appFolder.equals("brandtwo")) {
			emailEdit.setVisibility(View.GONE);
			findViewById(R.id.lineEmail).setVisibility(View.GONE);
		}
		
		if (user.hasOpenid()) {
			findViewById(R.id.loUp).setVisibility(View.GONE);
			findViewById(R.id.loDown).setVisibility(View.GONE);
			if (!TextUtils.isEmpty(user.getNickName())) {
				nickEdit.setText(user.getNickName());
			}
			if (!TextUtils.isEmpty(user.getAvatarUrl())) {
				// The loading message shown here is dismissed in saveAvatar.
				UiMessageHandler.showLoading(this, "");
				com.imageloader.cache.core.ImageLoaders.getLoader(1).displayImage(user.getAvatarUrl(), avatarView, 
					RecycleImageView.getDefaultOption(), new ImageLoadListener(this));
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgAvatar:
			DlgGetImage.show(this,
					REQUEST_PICK);
			break;
		case R.id.btnNext:
			// The form is copied into the Item before branching, so both the step 3 path and
			// register carry the entered values.
			fillUser();
			// salons (9) continue to the profile step
			if (user.getGid() == 9) {
				Intent intent = new Intent(Reg_Step2_x.this, Reg_Step3_Hairer.class);
				Reg_Step3_Hairer.setPendingInfo(intent, user);
				startActivity(intent);
			} else {
				register();
			}
			break;
		}
	}
}
