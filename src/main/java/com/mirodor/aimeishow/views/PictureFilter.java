/*
 * Lets the user rotate a photo loaded from the "filePath" extra and apply one of several smoothing
 * presets before handing the result to ShowShare. Two bitmaps are kept: originalBitmap is the
 * unfiltered source (rotated but never filtered), and currentBitmap is what the PhotoView shows.
 * Every filter and restore starts again from a mutable copy of the original, so presets never
 * stack. A radio menu switches between the preset gallery and the rotate panel. Gallery taps go
 * through onItemClick to restoreOriginal or applyFilter, whose work runs on a PictureFilterThread
 * behind a loading dialog, and the running instance is published through a static reference
 * between onCreate and onDestroy.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PictureFilter
		extends
		BaseActivity
		implements
		View.OnClickListener,
		AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener
{

	Handler handler = new PictureFilterHandler(this);

	private FilterAdapter adapter;
	private Bitmap originalBitmap;
	/**
	 * Which gallery list is showing; onItemClick only acts on presets while it is 1, the value
	 * showFilterList receives for the mopi list.
	 */
	private int stage = 1;
	private HorizontalScrollView galleryScroll;
	private RadioGroup filterMenu;
	private View galleryView;
	private View turnView;

	PhotoView imageView;
	Bitmap currentBitmap;

	private List mopiItems;
	private List xxfItems;
	List items;

	/**
	 * Rotates both bitmaps by the same degree so that a later filter or restore, which copies
	 * originalBitmap, keeps the orientation the user chose.
	 */
	private void rotateImage(final int degree)
	{
		this.currentBitmap = AppUtils.rotateBitmap(this.currentBitmap, degree);
		this.originalBitmap = AppUtils.rotateBitmap(this.originalBitmap,
				degree);
		this.imageView.setImageBitmap(this.currentBitmap);
	}

	/**
	 * Parameters of the last requested filter, stored on the activity before the worker thread is
	 * started with a reference to it.
	 */
	int radius;
	double scale;

	private void applyFilter(final int radius, final double scale)
	{
		this.radius = radius;
		this.scale = scale;
		// Reset from the source first, so choosing the heavy preset after the light one filters
		// the original image, not the already-light result.
		this.currentBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888,
				true);
		UiMessageHandler.showLoading(this, "处理中...");
		new PictureFilterThread(this).start();
	}

	/**
	 * Writes the key that loadImage reads back, so callers start this activity with an Intent
	 * prepared here.
	 */
	public static void putFilePath(Intent i, String path)
	{
		i.putExtra("filePath", path);
	}

	private void showFilterList(final List list, final int state)
	{
		this.stage = state;
		this.items = list;

		// Panels are only switched when the gallery is hidden, that is, when coming back from the
		// rotate panel.
		if (this.galleryView.getVisibility() == View.GONE)
		{
			this.turnView.setVisibility(View.GONE);
			this.galleryView.setVisibility(View.VISIBLE);
		}

		this.adapter.notifyDataSetChanged();
		// Returns to the first item, since the list now shown may differ from the one that was
		// scrolled.
		galleryScroll.scrollTo(0, 0);
	}

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null while no instance is
	 * alive.
	 */
	private static PictureFilter current;

	public static PictureFilter getInstance()
	{
		return current;
	}

	private void restoreOriginal()
	{
		this.currentBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888,
				true);
		this.imageView.setImageBitmap(this.currentBitmap);
	}

	private void showTurnPanel()
	{
		this.turnView.setVisibility(View.VISIBLE);
		this.galleryView.setVisibility(View.GONE);
	}

	private void loadImage()
	{
		// Requires the extra written by putFilePath; the file is decoded with sampling against
		// AppConfig.defaultCanvasSize.
		this.currentBitmap = AppUtils.decodeSampledFile(this.getIntent()
				.getExtras().getString("filePath"),
				AppConfig.defaultCanvasSize);
	}

	public void initFilterLists()
	{
		this.mopiItems = new ArrayList();
		this.xxfItems = new ArrayList();

		// The first entry of each list starts selected and stands for the unfiltered image;
		// entries 1 to 3 are the presets.
		this.mopiItems.add(new FilterItem(this, R.drawable.mopi_before, "", true));
		this.mopiItems.add(new FilterItem(this, R.drawable.mopi_light, "", false));
		this.mopiItems
				.add(new FilterItem(this, R.drawable.mopi_middle, "", false));
		this.mopiItems
				.add(new FilterItem(this, R.drawable.mopi_heavy, "", false));

		this.xxfItems.add(new FilterItem(this, R.drawable.app_logo_xxf, "原图",
				true));
		this.xxfItems.add(new FilterItem(this, R.drawable.app_logo_xxf, "", false));
		this.xxfItems.add(new FilterItem(this, R.drawable.app_logo_xxf, "", false));
		this.xxfItems.add(new FilterItem(this, R.drawable.app_logo_xxf, "", false));
		// The mopi list is the initial one; onCreate sizes the grid from it, giving 4 columns.
		this.items = this.mopiItems;
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId)
	{
		switch (checkedId)
		{

		case R.id.filter_mopi:
			this.showFilterList(this.mopiItems, 1);
			break;
		case R.id.filter_xuanzhuan:
			this.showTurnPanel();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(final View v)
	{

		switch (v.getId())
		{
		case R.id.filter_turnleft:
			this.rotateImage(-90);
			break;
		case R.id.filter_turnright:
			this.rotateImage(90);
			break;
		// The done button forwards the displayed bitmap, filtered or not, to ShowShare.
		case R.id.btnRight:
			Intent i = new Intent(this, ShowShare.class);
			ShowShare.putBitmap(i, currentBitmap);
			startActivity(i);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// Published before super.onCreate, so the static reference is set even when the restart
		// branch returns early.
		current = this;
		super.onCreate(savedInstanceState);
		if (restarting)
		{
			return;
		}

		setContentLayout(R.layout.lo_picturefilter_home, 0);
		setTitleText("图片预处理");
		setRightButton(0, "完成", this);

		this.loadImage();

		this.turnView = this.findViewById(R.id.filter_turnview);
		this.galleryView = this.findViewById(R.id.filter_include_gallery);
		this.galleryScroll = (HorizontalScrollView) galleryView;

		this.imageView = (PhotoView) this.findViewById(R.id.filter_image);

		this.filterMenu = (RadioGroup) this.findViewById(R.id.filter_menurg);
		GridView gallery = (GridView) this.findViewById(R.id.gallery);

		this.findViewById(R.id.filter_turnleft).setOnClickListener(this);
		this.findViewById(R.id.filter_turnright).setOnClickListener(this);

		this.initFilterLists();
		this.adapter = new FilterAdapter(this, this);

		gallery.setAdapter(this.adapter);
		// Column count equals item count so the grid lays out as one row inside the horizontal
		// scroll view; initFilterLists must have run first.
		gallery.setNumColumns(items.size());
		gallery.setOnItemClickListener(this);

		// The listener is attached before the first button is checked, so checking it fires
		// onCheckedChanged and shows the initial panel.
		this.filterMenu.setOnCheckedChangeListener(this);
		((RadioButton) this.filterMenu.getChildAt(0)).setChecked(true);

		// keep an untouched copy so filters can always start from the source image
		this.originalBitmap = this.currentBitmap.copy(Bitmap.Config.ARGB_8888,
				true);

		this.imageView.setImageBitmap(this.currentBitmap);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		current = null;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id)
	{
		// A tap on the already-selected entry, or any tap while another list is shown, only moves
		// the selection. For example, position 2 applies radius 15 with scale 5, and position 0
		// restores a copy of the source.
		if (!((FilterItem) this.items.get(position)).isSelected()
				&& this.stage == 1)
		{
			switch (position)
			{
			case 0:
				this.restoreOriginal();
				break;
			case 1:
				this.applyFilter(15, 3);
				break;
			case 2:
				this.applyFilter(15, 5);
				break;
			case 3:
				this.applyFilter(15, 7);
				break;
			default:
				break;
			}
		}
		// Selection moves only after the filter has started, so the isSelected test above still
		// sees the previous choice.
		this.adapter.selectItem(position);
		this.adapter.notifyDataSetChanged();
	}

}
