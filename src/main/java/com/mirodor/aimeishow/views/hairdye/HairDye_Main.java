/*
 * Hair-dye editor. It loads either a bundled model image or a user file into the ImgDye canvas,
 * builds a row of colour swatches, and wires tool buttons and sliders that all act on the shared
 * dyeView. The helper listener classes reach back into this activity through its package-private
 * fields (dyeView, hookView, saturationBar) and methods (applyColorModel, applyPaintWidth). Each
 * tool button sets the canvas mode, shows or hides one of two option panels, and highlights only
 * itself. Saving runs on a SaveShareThread, and the canvas bitmaps are recycled in onDestroy.
 */
package com.mirodor.aimeishow.views.hairdye;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.ImgDye;

public class HairDye_Main extends BaseActivity implements View.OnClickListener {

	// 增强按钮
	private Button strengthButton;
	// 移动按钮
	private Button moveButton;
	// 上色按钮
	private Button colorButton;
	// 橡皮擦按钮
	private Button eraserButton;
	// 添加按钮
	private Button addButton;

	// 饱和度
	SeekBar saturationBar;
	// yuhua
	private SeekBar yuHuaBar;
	// 画笔粗细
	private SeekBar paintWidthBar;
	// 透明度
	private SeekBar alphaBar;

	// 增强控件群
	private ViewGroup strengthGroup;
	// 颜色控件群
	private ViewGroup colorGroup;
	// 色块父容器
	private ViewGroup colorContainer;
	// 色块前的挂钩
	View hookView;
	/**
	 * The option panel now visible, or null when none is; showPanel keeps at most one panel shown.
	 */
	private View currentPanel;

	// 工作区图片
	ImgDye dyeView;

	// 源图片
	private Bitmap srcBitmap;
	// 色块大小(方块)
	private int blockSize = (int) (30 * AppUtils.getScreenDensity());

	/**
	 * Marks the request as a model image (srcType 1) with its grid position; loadSource reads
	 * these extras.
	 */
	public static void putModelPosition(Intent intent, int modelPosition) {
		intent.putExtra("srcType", 1);
		intent.putExtra("modelPos", modelPosition);
	}

	public static void putImagePath(Intent intent, String imgPath) {
		intent.putExtra("srcType", 2);
		intent.putExtra("imgPath", imgPath);
	}

	/**
	 * Hides the previous panel before showing the new one. Passing null only hides it, and passing
	 * the panel already shown leaves it visible.
	 */
	private void showPanel(View view) {
		if (null != currentPanel)
			currentPanel.setVisibility(View.GONE);
		if (null != view)
			view.setVisibility(View.VISIBLE);
		currentPanel = view;
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

	/**
	 * Maps progress linearly to a stroke width: 0 gives 10, 100 gives 60, and 50 gives 10 + 0.5 *
	 * 50 = 35. It also moves the width bar, so the default set in onCreate shows on the bar.
	 */
	void applyPaintWidth(int progress) {
		int w = (int) (10 + progress / 100.0F * 50);
		dyeView.setPaintWidth(w);
		paintWidthBar.setProgress(progress);
	}

	/**
	 * Splits the swatch colour into hue and saturation and sends the canvas hue * 360, saturation
	 * * 100, and 0.5 * 200 - 100 = 0 for brightness. Moving the saturation bar here can also fire
	 * SeekBarListener, which passes the same saturation to the canvas.
	 */
	void applyColorModel(int color) {
		float hue = AppUtils.getHue(color);
		float saturation = AppUtils.getSaturation(color);
		float brightness = AppUtils.getBrightness(color);
		saturationBar.setProgress((int) (saturation * 100));

		// 亮度固定取 0.5
		dyeView.setDyeColor(hue * 360, saturation * 100, 0.5f * 200 - 100);
	}

	// 颜色块的onClick
	private View.OnClickListener colorBlockListener = new ColorBlockListener(this);

	// 按住对比原图
	private View.OnTouchListener compareTouchListener = new CompareTouchListener(this);

	// 保存并分享
	private void share() {
		UiMessageHandler.showLoading(this, "请稍后...");
		new SaveShareThread(this).start();
	}

	// 显示重置对话框
	private DialogInterface.OnClickListener resetDialogListener = new ResetDialogListener(this);

	/**
	 * Decodes into srcBitmap, sampled toward 500 by 700. A model at position 2 reads asset
	 * imgs/hairdye/m2.jpg. Any other srcType leaves srcBitmap null, and onCreate then skips
	 * setBmSrc.
	 */
	public void loadSource() {
		// 用于解码位图
		PointF desSize = new PointF(500.0F, 700.0F);
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		switch (data.getInt("srcType")) {
		case 1:// 样板
			int pos = data.getInt("modelPos");
			String path = "imgs/hairdye/m" + pos + ".jpg";
			srcBitmap = AppUtils.decodeSampledAsset(path, desSize);
			break;
		case 2:// 新图
			String imgPath = data.getString("imgPath");
			srcBitmap = AppUtils.decodeSampledFile(imgPath, desSize);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击画布收起面板
		case R.id.imgMain:
			showPanel(null);
			break;
		// 点击移动
		case R.id.hdye_moveBtn:
			// Every tool first turns erasing off and sets move mode 1; only this move tool then
			// switches to mode 0.
			dyeView.setErase(false);
			dyeView.setMoveMode(1);
			showPanel(null);
			dyeView.setMoveMode(0);
			// 按钮辅助性设置
			moveButton.setBackgroundResource(R.drawable.hdye_move_check);
			colorButton.setBackgroundResource(R.drawable.hdye_color);
			strengthButton.setBackgroundResource(R.drawable.hdye_strength);
			eraserButton.setBackgroundResource(R.drawable.hdye_eraser);
			addButton.setBackgroundResource(R.drawable.hdye_add);
			break;

		// 点击上色
		case R.id.hdye_colorBtn:
			dyeView.setErase(false);
			dyeView.setMoveMode(1);
			// Tapping the colour tool while its panel is open closes the panel; otherwise the tap
			// opens it in place of any other panel.
			if (currentPanel == colorGroup)
				showPanel(null);
			else
				showPanel(colorGroup);
			// 按钮辅助性设置
			moveButton.setBackgroundResource(R.drawable.hdye_move);
			colorButton.setBackgroundResource(R.drawable.hdye_color_check);
			strengthButton.setBackgroundResource(R.drawable.hdye_strength);
			eraserButton.setBackgroundResource(R.drawable.hdye_eraser);
			addButton.setBackgroundResource(R.drawable.hdye_add);
			break;

		// 点击增强
		case R.id.hdye_strengthBtn:
			dyeView.setErase(false);
			dyeView.setMoveMode(1);
			if (currentPanel == strengthGroup)
				showPanel(null);
			else
				showPanel(strengthGroup);
			// 按钮辅助性设置
			moveButton.setBackgroundResource(R.drawable.hdye_move);
			colorButton.setBackgroundResource(R.drawable.hdye_color);
			strengthButton.setBackgroundResource(R.drawable.hdye_strength_check);
			eraserButton.setBackgroundResource(R.drawable.hdye_eraser);
			addButton.setBackgroundResource(R.drawable.hdye_add);
			break;
		// 点击橡皮擦
		case R.id.hdye_eraserBtn:
			dyeView.setErase(false);
			dyeView.setMoveMode(1);
			showPanel(null);
			// Erasing is switched on after the common reset, so the eraser is the only tool that
			// leaves it enabled.
			dyeView.setErase(true);
			// 按钮辅助性设置
			moveButton.setBackgroundResource(R.drawable.hdye_move);
			colorButton.setBackgroundResource(R.drawable.hdye_color);
			strengthButton.setBackgroundResource(R.drawable.hdye_strength);
			eraserButton.setBackgroundResource(R.drawable.hdye_eraser_check);
			addButton.setBackgroundResource(R.drawable.hdye_add);
			break;
		// 点击添加
		case R.id.hdye_addBtn:
			dyeView.setErase(false);
			dyeView.setMoveMode(1);
			UiMessageHandler.showLoadingText("添加挑染成功!");
			showPanel(colorGroup);
			// Merges the current dyed layer into the canvas after reopening the colour panel,
			// ready for choosing the next highlight colour.
			dyeView.mergeDyedLayer();
			// 按钮辅助性设置
			moveButton.setBackgroundResource(R.drawable.hdye_move);
			colorButton.setBackgroundResource(R.drawable.hdye_color);
			strengthButton.setBackgroundResource(R.drawable.hdye_strength);
			eraserButton.setBackgroundResource(R.drawable.hdye_eraser);
			addButton.setBackgroundResource(R.drawable.hdye_add_check);
			break;
		// 点击恢复原色
		case R.id.btnReset:
			// Both dialog buttons share one listener; only the positive button resets the canvas.
			new AlertDialog.Builder(this).setMessage("您想恢复到原图吗?")
					.setPositiveButton("确定", resetDialogListener).setNegativeButton("取消", resetDialogListener).show();
			break;
		// 右按钮
		case R.id.btnRight:
			share();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (restarting)
			return;

		setContentLayout(R.layout.lo_hairdye_main, 0);
		setTitleText("百变染发");
		setRightButton(0, "保存分享", this);

		// 找控件
		strengthGroup = (ViewGroup) findViewById(R.id.grpStrength);
		colorGroup = (ViewGroup) findViewById(R.id.grpColors);
		dyeView = (ImgDye) findViewById(R.id.imgMain);
		colorContainer = (ViewGroup) findViewById(R.id.loColors);
		hookView = findViewById(R.id.vHook);
		paintWidthBar = (SeekBar) findViewById(R.id.sbPaintWidth);
		alphaBar = (SeekBar) findViewById(R.id.sbAlpha);
		saturationBar = (SeekBar) findViewById(R.id.sbSaturation);
		yuHuaBar = (SeekBar) findViewById(R.id.sbYuHua);
		moveButton = (Button) findViewById(R.id.hdye_moveBtn);
		colorButton = (Button) findViewById(R.id.hdye_colorBtn);
		strengthButton = (Button) findViewById(R.id.hdye_strengthBtn);
		eraserButton = (Button) findViewById(R.id.hdye_eraserBtn);
		addButton = (Button) findViewById(R.id.hdye_addBtn);

		loadSource();

		// 注册点击
		moveButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		strengthButton.setOnClickListener(this);
		eraserButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		findViewById(R.id.btnReset).setOnClickListener(this);

		findViewById(R.id.btnCompare).setOnTouchListener(compareTouchListener);

		paintWidthBar.setOnSeekBarChangeListener(seekBarListener);
		alphaBar.setOnSeekBarChangeListener(seekBarListener);
		saturationBar.setOnSeekBarChangeListener(seekBarListener);
		yuHuaBar.setOnSeekBarChangeListener(seekBarListener);

		dyeView.setOnClickListener(this);
		dyeView.setSoundEffectsEnabled(false);

		// 色块
		int[] blocks = DataLoader.getColorBlocks();
		// One layout-params object is shared by every swatch, giving each a blockSize square.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(blockSize, blockSize);
		int count = blocks.length;
		for (int i = 0; i < count; ++i) {
			ImageView colorBlock = new ImageView(this);
			colorBlock.setLayoutParams(lp);
			colorBlock.setImageBitmap(AppUtils.loadAssetBitmap("imgs/hairdye/colorblock_" + (i + 1) + ".png"));
			colorBlock.setOnClickListener(colorBlockListener);
			// The tag is the index that ColorBlockListener uses to read DataLoader.colorBlocks.
			// Swatch i shows asset colorblock_(i+1).png, so index 0 shows colorblock_1.png.
			colorBlock.setTag(i);
			colorContainer.addView(colorBlock);
		}

		if (null != srcBitmap)
			dyeView.setBmSrc(srcBitmap);

		// 设置默认颜色
		applyColorModel(DataLoader.colorBlocks[3]);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) hookView.getLayoutParams();
		// Offsets the hook by three 30 dp widths, which is the left edge of swatch index 3 when
		// swatches sit side by side, matching the default colour above.
		lp2.setMargins((int) (30 * AppUtils.getScreenDensity() * 3), 0, 0, 0);
		hookView.setLayoutParams(lp2);
		// 设置默认透明度
		alphaBar.setProgress(50);
		dyeView.setDyedLayerAlpha(50);
		// 设置默认调和度
		yuHuaBar.setProgress(50);
		dyeView.setYuHua(50);

		// 设置默认画笔粗细
		applyPaintWidth(50);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the canvas bitmaps once the activity is torn down.
		dyeView.recycleBitmaps();
	}
}
