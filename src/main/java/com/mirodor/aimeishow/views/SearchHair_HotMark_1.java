/*
 * Offers several routes into a hairstyle search and shows a pull-up waterfall of pictures. Tapping
 * a hair-class image or a hot tag, or confirming the filter fields, produces a keyword and a title
 * that openSearch passes to SearchHair_Rst. The five filter text views are read back by
 * buildKeyword, so their displayed text is the query state. Paging state lives in page and
 * pictureList, and resetAndLoad and loadData start HotMarkLoadThread. pictureList is the same list
 * given to FallImageAdapter and to ShowPPT when an image is tapped.
 */
package com.mirodor.aimeishow.views;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.FallImageAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.PTR_Fall;

import java.util.ArrayList;
import java.util.List;

/**
 * 发型标签界面
 * 
 */
public class SearchHair_HotMark_1 extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ItemClickCallback {
	String selectedKeyword;
	LinearLayout moreClassLayout;
	LinearLayout ptrContainer;
	FallImageAdapter listAdapter;
	GridView hotClassGrid;
	GridView hairClassGrid;
	PTR_Fall refreshView;
	private RadioGroup classGroup;
	TextView sexView;
	TextView lengthView;
	TextView curlView;
	TextView faceView;
	TextView styleView;
	/**
	 * Set in onCreate when the parent is a TabActivity; the title bar is then hidden, and back
	 * exits the whole app instead of finishing this screen.
	 */
	private boolean inTabHost = false;
	/**
	 * Same list object held by listAdapter, so clearing or filling it changes what the waterfall
	 * shows.
	 */
	List pictureList = new ArrayList();
	List pendingPictures = new ArrayList();

	/**
	 * Parallel to hairClassTitles: both have seven entries, one image per title.
	 */
	int[] hairImages = { R.drawable.sh_hot_long, R.drawable.sh_hot_middle,
			R.drawable.sh_hot_short, R.drawable.sh_hot_panfa,
			R.drawable.sh_hot_straight, R.drawable.sh_hot_curse,
			R.drawable.sh_hot_man };

	String[] hairClassTitles = { "长发", "中发", "短发", "编/盘发", "直发", "卷发", "男发" };
	/**
	 * Parallel to hairClassTitles and used as the search keyword, while the title is only shown;
	 * e.g. position 3 searches "编|盘发" under the title "编/盘发".
	 */
	private String[] hairClassKeywords = { "长发", "中发", "短发", "编|盘发", "直发",
			"卷发", "男" };

	String[] hotClassNames = { "BOBO头", "蛋卷头", "梨花头", "丸子头", "公主头", "斜刘海",
			"齐刘海", "中分", "马尾", "可爱发型", "淑女发型", "个性发型", "优雅发型", "职场发型" };

	String[] sexOptions = { "不限", "男发", "女发" };
	String[] lengthOptions = { "不限", "长发", "中发", "短发" };
	String[] curlOptions = { "不限", "直发", "卷发", "大波浪", "盘发" };
	String[] faceOptions = { "不限", "鹅蛋脸", "瓜子脸", "圆形脸", "方形脸", "长形脸",
			"菱形脸" };
	String[] styleOptions = { "不限", "日韩发型", "欧美发型" };

	private String[] topStyleTabs = { "最美发色", "日韩发型", "明星发型" };

	/**
	 * Three entries, one for each tab in topStyleTabs, in the same order.
	 */
	String[] hotTags = { "渐变|染发", "日本|韩国|日韩", "明星" };
	int page = 1;

	Handler handler = new HotMarkLoadHandler(this);
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener refreshListener = new HotMarkRefreshListener(
			this);

	private BaseAdapter hotClassAdapter = new TagButtonAdapter(this);

	private BaseAdapter hairClassAdapter = new ImageTitleAdapter(this);

	/**
	 * Builds one top tab. Sizes are given in dp and multiplied by the screen density, so at a
	 * density of 2.0 the button is 120 px tall with 4 px margins. The id passed in is the tab's
	 * index, which maps a checked id back to topStyleTabs.
	 */
	private RadioButton createClassButton(String label, int id) {

		RadioButton button = new RadioButton(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				(int) (60 * AppUtils.getScreenDensity()));
		params.topMargin = (int) (2 * AppUtils.getScreenDensity());
		params.bottomMargin = (int) (2 * AppUtils.getScreenDensity());
		button.setLayoutParams(params);
		button.setBackgroundResource(R.drawable.sal_searchhair_class);
		// A transparent button drawable hides the radio circle, so only the background selector
		// marks the checked tab.
		button.setButtonDrawable(android.R.color.transparent);
		button.setGravity(Gravity.CENTER);
		button.setText(label);
		button.setTextSize(17);
		button.setId(id);
		button.setTextColor(getResources().getColor(R.color.searchhair_nol));
		button.setOnCheckedChangeListener(new CheckedTextColorListener(this));
		return button;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Only hairClassGrid registers this listener, so position indexes the two seven-entry
		// class arrays.
		openSearch(hairClassKeywords[position], hairClassTitles[position]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup is skipped when restarting is true, leaving the fields as they are.
		if (!restarting) {
			if (getParent() instanceof TabActivity) {
				setTitleBarVisible(false);
				inTabHost = true;
			}
			setContentLayout(R.layout.lo_searchhair_hotmark_1, 0);
			setTitleText("找发型");
			classGroup = (RadioGroup) findViewById(R.id.radgpclass);
			hairClassGrid = (GridView) findViewById(R.id.gvhairclass);
			hotClassGrid = (GridView) findViewById(R.id.gvhotclass);
			moreClassLayout = (LinearLayout) findViewById(R.id.gvmoreclass);
			ptrContainer = (LinearLayout) findViewById(R.id.linePTRfallview);
			refreshView = (PTR_Fall) findViewById(R.id.ptrhairclass);
			sexView = (TextView) findViewById(R.id.tvSex);
			lengthView = (TextView) findViewById(R.id.tvHairLong);
			curlView = (TextView) findViewById(R.id.tvHairCurse);
			faceView = (TextView) findViewById(R.id.tvLianXing);
			styleView = (TextView) findViewById(R.id.tvClass);

			hairClassGrid.setAdapter(hairClassAdapter);
			hairClassGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			hotClassGrid.setAdapter(hotClassAdapter);
			hotClassGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

			refreshView
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			refreshView.setOnRefreshListener(refreshListener);

			listAdapter = new FallImageAdapter(this, refreshView, pictureList,
					this);
			refreshView.setAdapter(listAdapter);

			hairClassGrid.setOnItemClickListener(this);
			findViewById(R.id.searchhair_ok).setOnClickListener(this);

			sexView.setOnClickListener(this);
			lengthView.setOnClickListener(this);
			curlView.setOnClickListener(this);
			faceView.setOnClickListener(this);
			styleView.setOnClickListener(this);

			addClassButtons();
		}
	}

	private void addClassButtons() {
		for (int i = 0; i < topStyleTabs.length; i++) {
			classGroup.addView(createClassButton(topStyleTabs[i], i));
			// A divider follows every button, including the last one.
			classGroup.addView(createDivider());
		}
		classGroup.setOnCheckedChangeListener(new HairClassCheckListener(this));
	}

	/**
	 * Hides all four content areas at once, so a single following showView call leaves exactly one
	 * of them visible.
	 */
	final void hideClassViews() {
		hideView(hairClassGrid);
		hideView(hotClassGrid);
		hideView(moreClassLayout);
		hideView(ptrContainer);

	}

	private View createDivider() {
		View view = new View(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, (int) AppUtils
						.getScreenDensity());
		view.setLayoutParams(lp);
		view.setBackgroundColor(getResources().getColor(R.color.text_gray));
		return view;
	}

	private void hideView(View view) {
		// Only VISIBLE is turned to GONE; an INVISIBLE view stays INVISIBLE, and showView likewise
		// acts only on GONE.
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	}

	void showView(View view) {
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Joins every set filter in a fixed order (sex, length, curl, face, style), each followed by a
	 * space. For example, 女发, 不限, 卷发, 不限, 不限 gives "女发 卷发 " with the trailing space kept. When
	 * nothing is set, it shows a message and returns null.
	 */
	private String buildKeyword() {
		String keyword = "";

		String selectedSex = sexView.getText().toString();
		String selectedLength = lengthView.getText().toString();
		String selectedCurl = curlView.getText().toString();
		String selectedFace = faceView.getText().toString();
		String selectedStyle = styleView.getText().toString();

		if (isFilterSet(selectedSex)) {
			keyword += selectedSex + " ";
		}

		if (isFilterSet(selectedLength)) {
			keyword += selectedLength + " ";
		}

		if (isFilterSet(selectedCurl)) {
			keyword += selectedCurl + " ";
		}

		if (isFilterSet(selectedFace)) {
			keyword += selectedFace + " ";
		}

		if (isFilterSet(selectedStyle)) {
			keyword += selectedStyle + " ";
		}

		if (keyword.equals("")) {
			UiMessageHandler.showLoadingText("请至少选择一种类型!");
			keyword = null;
		}

		return keyword;
	}

	public boolean isFilterSet(String str) {
		// A filter counts as set unless its text is empty or the "不限" option.
		return !str.equals("") && !str.equals("不限");
	}

	private void openSearch(String keyword, String title) {
		Intent intent = new Intent(this, SearchHair_Rst.class);
		SearchHair_Rst.putExtras(intent, keyword, title);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		if (inTabHost) {
			AppUtils.exitApp(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.searchhair_ok:
			String keyword = buildKeyword();
			// A null keyword means no filter was chosen and the message was already shown, so
			// nothing opens.
			if (keyword != null) {
				openSearch(keyword, "找发型");
			}
			break;
		case R.id.tvSex:
			// Each dialog is handed the text view its options belong to.
			new AlertDialog.Builder(this).setItems(sexOptions,
					new OptionDialogListener(this, sexView)).create().show();
			break;
		case R.id.tvHairLong:
			new AlertDialog.Builder(this).setItems(lengthOptions,
					new OptionDialogListener(this, lengthView)).create().show();
			break;
		case R.id.tvHairCurse:
			new AlertDialog.Builder(this).setItems(curlOptions,
					new OptionDialogListener(this, curlView)).create().show();
			break;
		case R.id.tvLianXing:
			new AlertDialog.Builder(this).setItems(faceOptions,
					new OptionDialogListener(this, faceView)).create().show();
			break;
		case R.id.tvClass:
			new AlertDialog.Builder(this).setItems(styleOptions,
					new OptionDialogListener(this, styleView)).create().show();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(View view, int position) {
		// A tap on an image opens the slideshow at that position of pictureList. Any other view is
		// treated as a hot tag, whose name serves as both keyword and title.
		if (view.getId() == R.id.img) {
			Intent intent = new Intent(this, ShowPPT.class);
			ShowPPT.putImageList(intent, pictureList, position);
			startActivity(intent);
		} else {
			openSearch(hotClassNames[position], hotClassNames[position]);
		}
	}

	final void resetAndLoad() {
		// Paging restarts at 1 and the shared list is emptied before the load thread starts, so
		// the adapter shows no earlier pages while the new load runs.
		page = 1;
		pictureList.clear();
		loadData();
	}

	final void loadData() {
		// The loading indicator is shown on the UI thread before HotMarkLoadThread starts. The
		// thread receives this activity, which holds page, pictureList and handler.
		UiMessageHandler.showLoading(this, "");
		new HotMarkLoadThread(this).start();
	}

}
