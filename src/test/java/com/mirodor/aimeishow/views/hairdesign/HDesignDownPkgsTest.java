package com.mirodor.aimeishow.views.hairdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.DbHelper;
import com.mirodor.aimeishow.model.ImageEntry;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.widget.RecycleImageView;

@RunWith(AppTestRunner.class)
public class HDesignDownPkgsTest {

	/** HDesign_9Patch's right button "下载发型", with the online packages loaded. */
	static HDesign_Down_Pkgs openDownPkgs() throws Exception {
		TestBackend.start();
		HDesign_9Patch patch = Robolectric.buildActivity(HDesign_9Patch.class).setup().get();
		patch.findViewById(R.id.btnRight).performClick();
		HDesign_Down_Pkgs screen = HDesignChooseImgTest.next(patch);
		TestBackend.waitFor(() -> !screen.onlinePkgs.isEmpty());
		return screen;
	}

	/** The row of a package (the list's first row is the pull-to-refresh header). */
	static View row(HDesign_Down_Pkgs screen, int position) {
		ListView list = screen.refreshView.getRefreshableView();
		return list.getAdapter().getView(position + 1, null, list);
	}

	static String desc(View row) {
		return ((TextView) row.findViewById(R.id.tvDesc)).getText().toString();
	}

	@Test
	public void downloadingAPackageStoresItsHairsAndMovesItToDownloaded() throws Exception {
		HDesign_Down_Pkgs screen = openDownPkgs();
		assertEquals(2, screen.adapter.getCount());
		assertEquals("清爽短发包", desc(row(screen, 0)));
		assertEquals("浪漫长发包", desc(row(screen, 1)));

		row(screen, 0).findViewById(R.id.imgDown).performClick();
		TestBackend.waitFor(() -> !screen.localPkgs.isEmpty());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		TestBackend.waitFor(() -> !progress.isShowing());
		assertEquals(2, progress.getMax());
		assertEquals(2, progress.getProgress());

		List<ImageEntry> pkgs = new ArrayList<ImageEntry>();
		DbHelper.getInstance().queryHairPackages(pkgs);
		assertEquals(1, pkgs.size());
		assertEquals("清爽短发包", pkgs.get(0).getRemoteUrl());
		List<ImageItem> hairs = new ArrayList<ImageItem>();
		DbHelper.getInstance().queryHairsByPackage(hairs, 1);
		assertEquals(2, hairs.size());
		for (ImageItem hair : hairs)
			assertEquals(120, hair.loadBitmap().getWidth());
		assertEquals(2, DataLoader.getCachedList().size());

		assertEquals(1, screen.adapter.getCount());
		assertEquals("浪漫长发包", desc(row(screen, 0)));
		screen.findViewById(R.id.radDowned).performClick();
		assertEquals("清爽短发包", desc(row(screen, 0)));
		assertEquals(View.GONE, row(screen, 0).findViewById(R.id.imgDown).getVisibility());

		// opened again, the server offers only the packages not yet downloaded
		HDesign_Down_Pkgs again = openDownPkgs();
		assertEquals(1, again.onlinePkgs.size());
		assertEquals(2, again.onlinePkgs.get(0).getLocalId());
		assertEquals(1, again.localPkgs.size());
	}

	@Test
	public void downHairsShowsThePackagesHairs() throws Exception {
		HDesign_Down_Pkgs pkgs = openDownPkgs();
		row(pkgs, 1).findViewById(R.id.loIr).performClick();
		HDesign_Down_Hairs screen = HDesignChooseImgTest.next(pkgs);
		assertEquals(2, screen.packageId);
		GridView grid = (GridView) screen.findViewById(R.id.gvHairs);
		TestBackend.waitFor(() -> grid.getAdapter().getCount() == 2);
		RecycleImageView thumb = (RecycleImageView) grid.getAdapter().getView(1, null, grid);
		assertTrue(thumb.getImageUri().endsWith("/files/hair3.png"));
		TestBackend.waitFor(() -> thumb.getDrawable() != null && thumb.getDrawable().getIntrinsicWidth() == 120);
	}
}
