/*
 * Grid of the bundled model images; tapping one opens the editor with that model's position. The
 * bitmap list is fetched from DataLoader when the activity object is built and is shared with
 * ModelGridAdapter. The adapter also reads cellHeight, which onCreate sets. Every bitmap in the
 * list is recycled in onDestroy.
 */
package com.mirodor.aimeishow.views.hairdye;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;

import java.util.List;

public class HairDye_SelMode extends BaseActivity implements AdapterView.OnItemClickListener {

	List bitmaps = DataLoader.getHairDyeImages();
	private GridView gridView;
	private float cellWidth;
	float cellHeight;
	BaseAdapter adapter = new ModelGridAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (restarting)
			return;

		setContentLayout(R.layout.lo_hairdye_selmode, 0);
		setTitleText("百变染发");
		gridView = (GridView) contentView;
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		int padding = 7;
		float spacing = 13;
		gridView.setPadding(padding, padding, padding, padding);
		gridView.setHorizontalSpacing((int) spacing);
		gridView.setVerticalSpacing((int) spacing);

		// Two columns: the screen width minus both paddings and one gap, halved. A 720 px screen
		// gives (720 - 14 - 13) / 2 = 346.5, and the height keeps a 768:980 ratio, 346.5 * 980 /
		// 768 ≈ 442.
		cellWidth = (AppUtils.getScreenWidth() - padding * 2 - spacing) / 2;
		cellHeight = cellWidth * 980 / 768;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		int count = bitmaps.size();
		for (int i = 0; i < count; ++i) {
			Bitmap bitmap = (Bitmap) bitmaps.get(i);
			// Bitmaps that are already recycled are skipped.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent req = new Intent(this, HairDye_Main.class);
		// The grid position becomes the model number in the asset name that loadSource decodes.
		HairDye_Main.putModelPosition(req, position);
		startActivity(req);
	}

}
