/*
 * A share dialog built through the static show methods, which post its construction to the UI
 * thread, so callers may invoke them from a worker thread. The image variant shares the app title
 * with an image path. The link variant shares the title and url joined by one space, with no
 * image, which hides the save button. Each button first dismisses the dialog. The two share
 * buttons call login on WeiboShare or QqLogin only when AppUtils.checkLogin allows it, and both
 * report to the same DlgShareListener.
 */
package com.mirodor.aimeishow.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ShareCallback;
import com.mirodor.aimeishow.share.qq.QqLogin;
import com.mirodor.aimeishow.share.weibo.WeiboShare;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUtils;

/**
 * 分享框：分享到新浪微博、QQ，或保存图片到相册
 */
public class DlgShare extends Dialog implements View.OnClickListener {
	final WeiboShare weiboShare;
	final QqLogin qqShare;
	final String shareContent;
	final String imagePath;

	private DlgShare(Activity activity, String shareContent, String imagePath) {
		super(activity);
		this.shareContent = shareContent;
		this.imagePath = imagePath;
		ShareCallback callback = new DlgShareListener(this);
		weiboShare = new WeiboShare(activity, callback);
		qqShare = new QqLogin(activity, callback);
		setTitle("分享到");
		setContentView(R.layout.dlg_share);
		findViewById(R.id.btnSina).setOnClickListener(this);
		findViewById(R.id.btnQQ).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		if (imagePath == null)
			findViewById(R.id.btnSave).setVisibility(View.GONE);
	}

	/** 分享图片；可在工作线程中调用 */
	public static void show(Activity activity, String imagePath) {
		post(activity, AppConfig.appTitle, imagePath);
	}

	/** 分享链接 */
	public static void show(Activity activity, int type, String title, String url) {
		post(activity, title + " " + url, null);
	}

	private static void post(final Activity activity, final String content, final String imagePath) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new DlgShare(activity, content, imagePath).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the switch, so btnCancel, which has no case, also closes the dialog.
		dismiss();
		switch (v.getId()) {
		case R.id.btnSina:
			if (AppUtils.checkLogin(getContext()))
				weiboShare.login();
			break;
		case R.id.btnQQ:
			if (AppUtils.checkLogin(getContext()))
				qqShare.login();
			break;
		case R.id.btnSave:
			new FileDeleteThread(this).start();
			break;
		}
	}
}
