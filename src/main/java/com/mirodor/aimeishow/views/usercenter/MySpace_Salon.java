/*
 * Shows a salon account's own space: a header with avatar and nickname, settings and tab buttons,
 * and a list of hairers linked to the salon, drawn by HairersAdapter. onCreate wires the header,
 * binds the adapter, then calls loadItems to start LoadHairersThread behind a loading message.
 * onResume refreshes the header from the login user. Row callbacks in onItemClick take the Badge
 * at the given position in salonItems. For the unbind button, a Badge with status 0 is audited and
 * any other status is unbound, both through AuditUnbindThread. Tapping a row's avatar opens that
 * person's UserSpace.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.common.PictureShow;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人空间<br/>
 * 
 * @usage 显示我的信息.
 */
public class MySpace_Salon extends BaseActivity implements View.OnClickListener,
		ItemClickCallback {

	private ListView salonList;

	/**
	 * Raw list whose elements are cast to Badge in onItemClick, so it must hold only Badge
	 * objects.
	 */
	List salonItems = new ArrayList();

	List pendingItems = new ArrayList();

	int unbindPosition;

	private ZMarkedAvatar avatar;
	private TextView nameView;

	Handler handler = new SalonHandler(this);

	/**
	 * audit true asks AuditUnbindThread to audit the row at position; false asks it to unbind that
	 * row.
	 */
	private void auditOrUnbind(int position, boolean audit) {
		UiMessageHandler.showLoading(MySpace_Salon.this, "提交中...");
		new AuditUnbindThread(this, position, audit).start();
	}

	private void loadItems() {
		UiMessageHandler.showLoading(MySpace_Salon.this, "");
		new LoadHairersThread(this).start();
	}

	/**
	 * Created with this activity as it is constructed, then attached to salonList in onCreate.
	 */
	BaseAdapter adapter = new HairersAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the inherited restarting flag is set, setup and loadItems are skipped.
		if (restarting) return;

		setContentLayout(R.layout.lo_myspace_store, 0);
		setRightButton(R.drawable.settings, "设置", this);

		salonList = (ListView) findViewById(R.id.lvHairers);
		avatar = (ZMarkedAvatar) findViewById(R.id.imgAvatar);
		nameView = (TextView) findViewById(R.id.tvUserName);

		findViewById(R.id.tabSalon).setOnClickListener(this);
		findViewById(R.id.tabCollect).setOnClickListener(this);
		findViewById(R.id.tabMsg).setOnClickListener(this);
		avatar.setOnClickListener(this);

		salonList.setAdapter(adapter);
		salonList.setDividerHeight(0);

		loadItems();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (restarting) return;

		// Read on every resume, so avatar, gid mark, title and name follow changes to the login
		// user.
		ShopDetail user = UserSession.getInstance().getLoginUser();
		avatar.setImageUri(user.getAvatar());
		avatar.setGid(user.getGid());
		setTitleText(user.getNickName());
		nameView.setText(user.getNickName());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgAvatar:
			PictureShow.show(MySpace_Salon.this, UserSession.getInstance().getLoginUser().getAvatarBig());
			break;
		case R.id.tabSalon:
			startActivity(new Intent(MySpace_Salon.this, US_Store_Corner.class));
			break;
		case R.id.tabCollect:
			startActivity(new Intent(MySpace_Salon.this, MyCollection.class));
			break;
		case R.id.tabMsg:
			startActivity(new Intent(MySpace_Salon.this, MsgActivity.class));
			break;
		case R.id.btnRight:
			startActivity(new Intent(MySpace_Salon.this, Settings.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(View v, int position) {
		// position must be a valid index into salonItems, or get throws before any branch runs.
		Badge item = (Badge) salonItems.get(position);
		switch (v.getId()) {
		case R.id.btnUnbind:
			// Status 0 goes to audit; any other value, e.g. 1, calls auditOrUnbind(position,
			// false).
			if (item.getStatus() == 0)
				auditOrUnbind(position, true);
			else
				auditOrUnbind(position, false);
			break;
		case R.id.imgAvatar: // 查看个人空间
			Intent intent = new Intent(MySpace_Salon.this, UserSpace.class);
			// launch fills the intent with the hairer's uid, gid, nickname and avatar; the intent
			// is started on the next line.
			UserSpace.launch(intent, 
				item.getUid(),
				item.getGid(),
				item.getNickName(),
				item.getAvatar());
			MySpace_Salon.this.startActivity(intent);
			break;
		}
	}
}
