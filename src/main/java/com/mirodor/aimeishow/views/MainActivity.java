/*
 * Hosts the app's tabs in a TabActivity and picks one of two layouts by AppConfig.appFolder. For
 * mingfashijia, the index tab runs Home and the show tab runs WeShowHome, with message and space
 * buttons; otherwise the show, index and vhair tabs run Home_xxf, Home and SearchHair_HotMark_1.
 * The bottom radio group switches tabs by tag in onCheckedChanged. The message and space buttons
 * open their screens directly when there is a session; otherwise they start Login for a result,
 * and onActivityResult opens the screen after success. It also loads three native libraries for
 * the static native image methods, keeps a static instance reference while it lives, and on create
 * checks for updates and starts session sync.
 */
package com.mirodor.aimeishow.views;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUpdater;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.LocationHelper;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.MsgActivity;
import com.mirodor.aimeishow.views.usercenter.MySpace;
import com.mirodor.aimeishow.views.usercenter.MySpace_Salon;
import com.mirodor.aimeishow.widget.ImagePagerView;

public class MainActivity extends TabActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	private RelativeLayout rootLayout;
	private TabHost tabHost;
	private RadioGroup bottomGroup;
	private RadioButton indexRadio, showRadio;
	private Button spaceButton, msgButton;
	private View msgDot, spaceDot;
	/**
	 * These request codes are passed to Login so that onActivityResult knows which screen to open
	 * after sign-in.
	 */
	private final int requestMsg = 1;
	private final int requestSpace = 2;
	private final int requestShare = 3;
	private final int requestMySpace = 3;
	/**
	 * Set at the start of onCreate and cleared in onDestroy, so it is non-null only between those
	 * two calls.
	 */
	public static MainActivity instance = null;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnMsg:
				// Without a session Login runs first; a successful result lands in
				// onActivityResult under requestMsg, which then opens MsgActivity.
				if (!UserSession.getInstance().isLoggedIn())
				{
					this.startActivityForResult(new Intent(this, Login.class), requestMsg);
				}
				else
				{
					this.startActivity(new Intent(this, MsgActivity.class));
				}
				break;
			case R.id.btnSpace:
				if (!UserSession.getInstance().isLoggedIn())
				{
					this.startActivityForResult(new Intent(this, Login.class), requestSpace);
				}
				else
				{
					// gid 9 accounts get MySpace_Salon and all others get MySpace;
					// onActivityResult applies the same rule after login.
					if (UserSession.getInstance().getLoginUser().getGid() == 9)
					{
						this.startActivity(new Intent(this, MySpace_Salon.class));
					}
					else
					{
						this.startActivity(new Intent(this, MySpace.class));
					}
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled result, such as backing out of Login, opens nothing.
		if (resultCode == RESULT_CANCELED)
			return;

		Intent i;
		switch (requestCode)
		{
			case requestMsg:
				i = new Intent(this, MsgActivity.class);
				this.startActivity(i);
				break;
			case requestSpace:
				if (UserSession.getInstance().getLoginUser().getGid() == 9)
				{
					startActivity(new Intent(this, MySpace_Salon.class));
				}
				else
					startActivity(new Intent(this, MySpace.class));

				break;
			case requestShare:
				i = new Intent(this, ShowShare.class);
				this.startActivity(i);
				break;
		}
	}

	public void selectIndexTab()
	{
		if (tabHost.getCurrentTabTag() != "index")
			this.indexRadio.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The tags must match those added in setupClassicLayout or setupXxfLayout; a checked id
		// without a case leaves the tab unchanged.
		switch (checkedId)
		{
			case R.id.btnIndex:
				tabHost.setCurrentTabByTag("index");
				break;
			case R.id.btnWeShow:
				tabHost.setCurrentTabByTag("show");
				break;
			case R.id.btnSearchHair:
				tabHost.setCurrentTabByTag("vhair");
				break;
		}
	}

	/**
	 * Runs once when the class is initialized, so the three libraries are in place before any
	 * native method below is called; a missing library makes class initialization fail.
	 */
	static
	{
		System.loadLibrary("ibmphotophun");
		System.loadLibrary("deform");
		System.loadLibrary("GuassSelective");
	}

	/**
	 * These are declarations only: the bodies live in the libraries loaded above, and they are
	 * called statically, without a MainActivity instance.
	 */
	public static native void DeformInit(Bitmap bitmap);

	public static native void DeformSet(int r, int x, double y);

	public static native void DeformDispose();

	public static native void DeformButtonDown(Bitmap bitmap, int x, int y);

	public static native void DeformMouseMove(Bitmap bitmap, int x, int y, int lastX, int lastY);

	public static native void guassSmooth(Bitmap bitmap, int r, double s);

	public static native void toColor(Bitmap src, Bitmap dst, double a, double b, double c);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// instance is assigned before super.onCreate, so code run during creation can already
		// reach this activity.
		instance = this;
		super.onCreate(savedInstanceState);
		// appFolder chooses the layout, and only the mingfashijia branch also shows the intro
		// pager on first launch.
		if (AppConfig.appFolder.equals("mingfashijia"))
		{
			this.setupClassicLayout();
		}
		else
		{
			this.setupXxfLayout();
		}

		// 显示引导页
		if (UserSession.getInstance().isFirstLaunch() && AppConfig.appFolder.equals("mingfashijia"))
		{
			// The intro pager is added over the whole root layout, MATCH_PARENT in both
			// directions, so it covers the tabs.
			ImagePagerView loIntro = new ImagePagerView(this);
			loIntro.setImages(DataLoader.getIntroImages());
			rootLayout.addView(loIntro, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}

		// The update check and session sync start after the layout exists, whichever branch built
		// it.
		new AppUpdater(this).checkUpdate();
		UserSession.getInstance().startSyncCheck();
	}

	private void setupClassicLayout()
	{
		this.setContentView(R.layout.activity_main);
		rootLayout = (RelativeLayout) this.findViewById(R.id.loOuter);
		this.indexRadio = (RadioButton) this.findViewById(R.id.btnIndex);
		this.showRadio = (RadioButton) this.findViewById(R.id.btnWeShow);
		this.spaceButton = (Button) this.findViewById(R.id.btnSpace);
		this.msgButton = (Button) this.findViewById(R.id.btnMsg);
		this.msgDot = this.findViewById(R.id.dotMsg);
		this.spaceDot = this.findViewById(R.id.dotSpace);
		this.bottomGroup = (RadioGroup) this.findViewById(R.id.grpBottom);

		// 初始化视图设置
		this.bottomGroup.setOnCheckedChangeListener(this);
		this.msgButton.setOnClickListener(this);
		this.spaceButton.setOnClickListener(this);

		// 初始化导航tab设置
		this.tabHost = getTabHost();
		TabHost.TabSpec tabSpec;
		// The first tab added becomes current, so the classic layout opens on Home. The indicators
		// are empty because the bottom radio group switches the tabs.
		tabSpec = tabHost.newTabSpec("index").setIndicator("").setContent(new Intent(this, Home.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("show").setIndicator("").setContent(new Intent(this, WeShowHome.class));
		tabHost.addTab(tabSpec);

		if (AppConfig.appFolder == "mingfashijia")
			this.spaceButton.setBackgroundResource(R.drawable.btn_me_selector_mfsj);
	}

	private void setupXxfLayout()
	{
		this.setContentView(R.layout.activity_main_xxf);
		rootLayout = (RelativeLayout) this.findViewById(R.id.loOuter);
		this.bottomGroup = (RadioGroup) this.findViewById(R.id.grpBottom);
		this.bottomGroup.setOnCheckedChangeListener(this);
		this.findViewById(R.id.btnSpace).setOnClickListener(this);

		// 初始化导航tab设置
		this.tabHost = getTabHost();
		TabHost.TabSpec tabSpec;
		// Here show is added first, so Home_xxf is the starting tab; this layout wires only
		// btnSpace and no message button.
		tabSpec = tabHost.newTabSpec("show").setIndicator("").setContent(new Intent(this, Home_xxf.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("index").setIndicator("").setContent(new Intent(this, Home.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("vhair").setIndicator("").setContent(new Intent(this, SearchHair_HotMark_1.class));
		tabHost.addTab(tabSpec);
	}

	@Override
	protected void onDestroy()
	{
		// LocationHelper's map is released while this activity is still alive, and then instance
		// is cleared so nothing keeps reaching a destroyed activity through it.
		LocationHelper.getInstance().destroyMap();
		super.onDestroy();
		instance = null;
	}
}
