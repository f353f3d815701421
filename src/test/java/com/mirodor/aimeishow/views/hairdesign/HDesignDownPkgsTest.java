/*
 * Drives HDesign_Down_Pkgs, reached through HDesign_9Patch's right button, against the packages
 * TestBackend serves, and the screens that use downloaded hairs. The helpers open the screen, read
 * a package row and download a package until its progress dialog closes. patchWithAPackage walks
 * the user's path: default photo, placement, then one download. The tests cover storing a
 * download, reshaping a hair with the finger and sharing it, keeping a splice through rotation,
 * and listing a package's hairs.
 */
package com.mirodor.aimeishow.views.hairdesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.DbHelper;
import com.mirodor.aimeishow.model.ImageEntry;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.PosterRenderer;
import com.mirodor.aimeishow.widget.DeformView;
import com.mirodor.aimeishow.widget.DlgShare;
import com.mirodor.aimeishow.widget.RecycleImageView;

@RunWith(AppTestRunner.class)
public class HDesignDownPkgsTest {

	/** HDesign_9Patch's right button "下载发型", with the online packages loaded. */
	static HDesign_Down_Pkgs openDownPkgs() throws Exception {
		TestBackend.start();
		// HDesign_9Patch is built directly here, without a photo placed first; patchWithAPackage
		// shows the full path.
		return openDownPkgs(Robolectric.buildActivity(HDesign_9Patch.class).setup().get());
	}

	static HDesign_Down_Pkgs openDownPkgs(HDesign_9Patch patch) throws Exception {
		patch.findViewById(R.id.btnRight).performClick();
		HDesign_Down_Pkgs screen = TestBackend.next(patch, HDesign_Down_Pkgs.class);
		// Online packages load asynchronously, so callers get the screen only once at least one is
		// listed.
		TestBackend.waitFor(() -> !screen.onlinePkgs.isEmpty());
		return screen;
	}

	/** The row of a package (the list's first row is the pull-to-refresh header). */
	static View row(HDesign_Down_Pkgs screen, int position) {
		ListView list = screen.refreshView.getRefreshableView();
		return list.getAdapter().getView(position + 1, null, list);
	}

	/** The package's download button, until its progress dialog is gone; returns that dialog. */
	static ProgressDialog download(HDesign_Down_Pkgs screen, int position) throws Exception {
		row(screen, position).findViewById(R.id.imgDown).performClick();
		// The progress dialog is read only after the package is local. The dialog stays readable
		// after it closes, so its max and progress can still be checked.
		TestBackend.waitFor(() -> !screen.localPkgs.isEmpty());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		TestBackend.waitFor(() -> !progress.isShowing());
		return progress;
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

		// Package 0 holds 2 hairs, so when the download ends the progress reads 2 of 2.
		ProgressDialog progress = download(screen, 0);
		assertEquals(2, progress.getMax());
		assertEquals(2, progress.getProgress());

		List<ImageEntry> pkgs = new ArrayList<ImageEntry>();
		DbHelper.getInstance().queryHairPackages(pkgs);
		assertEquals(1, pkgs.size());
		// getRemoteUrl of the stored package holds its description here, "清爽短发包". Its 2 hairs are
		// stored under package id 1, each 120 pixels wide, and DataLoader's cache holds both.
		assertEquals("清爽短发包", pkgs.get(0).getRemoteUrl());
		List<ImageItem> hairs = new ArrayList<ImageItem>();
		DbHelper.getInstance().queryHairsByPackage(hairs, 1);
		assertEquals(2, hairs.size());
		for (ImageItem hair : hairs)
			assertEquals(120, hair.loadBitmap().getWidth());
		assertEquals(2, DataLoader.getCachedList().size());

		// The downloaded package leaves the online list and shows under radDowned instead, where
		// its download button is gone.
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

	/** HDesign_9Patch as the user reaches it: the default photo placed, then a package downloaded through 下载发型. */
	static HDesign_9Patch patchWithAPackage() throws Exception {
		HDesign_ChooseImg choose = HDesignChooseImgTest.openChooseImg();
		HDesignChooseImgTest.cell(choose, 0, R.id.history_item_img).performClick();
		HDesign_Position position = TestBackend.next(choose, HDesign_Position.class);
		// The default photo is placed unchanged, so the renderer's base matrix is the untouched
		// one.
		position.findViewById(R.id.btn_next).performClick();
		HDesign_9Patch patch = TestBackend.next(position, HDesign_9Patch.class);
		download(openDownPkgs(patch), 0);
		return patch;
	}

	@Test
	public void aDownloadedHairstyleReshapedByTheFingerIsShared() throws Exception {
		HDesign_9Patch patch = patchWithAPackage();
		((GridView) patch.findViewById(R.id.gvImages)).performItemClick(null, 0, 0);
		HDesign_Tune tune = TestBackend.next(patch, HDesign_Tune.class);
		Button toggle = (Button) tune.findViewById(R.id.btnTune);
		toggle.performClick();
		assertEquals("取消调整", toggle.getText().toString());

		// the left lock of hair1.png (120x150) ends at x 28 on row 80; the finger drags it right from x 20 to 44
		// (the page is as wide as the screen, so the hairstyle's matrix takes its pixels onto the page)
		ImageItem item = (ImageItem) DataLoader.getCachedList().get(0);
		Bitmap before = item.loadBitmap();
		DeformView page = (DeformView) AppUtils.getPagerCurrentView(tune.viewPager);
		// computeMatrix maps the hair bitmap's pixels to page coordinates, so the drag below is
		// given in bitmap pixels and then mapped.
		Matrix toView = PosterRenderer.getInstance().computeMatrix(item);
		long t = SystemClock.uptimeMillis();
		// x runs 20, 24 … 44, which gives 7 events. The first is ACTION_DOWN and the rest are
		// moves, each timed t + x.
		for (int x = 20; x <= 44; x += 4) {
			float[] p = { x, 80 };
			toView.mapPoints(p);
			page.dispatchTouchEvent(MotionEvent.obtain(t, t + x, x == 20 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[0], p[1], 0));
		}
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
		// the hairstyle the page draws (legacy graphics draw no pixels, so it is read from the page)
		Bitmap shown = ReflectionHelpers.getField(page, "itemBitmap");
		// the lock moved right: it now covers (30, 80) and has left (10, 80)
		int hair = before.getPixel(20, 80);
		assertEquals(0, before.getPixel(30, 80));
		assertEquals(hair, shown.getPixel(30, 80));
		assertEquals(hair, before.getPixel(10, 80));
		assertEquals(0, shown.getPixel(10, 80));
		// the top of the bangs, farther than the thumb size (56 pixels here) from the finger, stays as it was
		int[] top = new int[120 * 20], shownTop = new int[120 * 20];
		before.getPixels(top, 0, 120, 0, 0, 120, 20);
		shown.getPixels(shownTop, 0, 120, 0, 0, 120, 20);
		assertArrayEquals(top, shownTop);

		// A second click turns reshaping off, restoring "调整发型", and save-and-share then shows a
		// DlgShare.
		toggle.performClick();
		assertEquals("调整发型", toggle.getText().toString());
		tune.findViewById(R.id.btnSaveShare).performClick();
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DlgShare);
	}

	@Test
	public void theSpliceOfChosenHairstylesKeepsThemWhenThePhoneTurns() throws Exception {
		HDesign_9Patch patch = patchWithAPackage();
		// In splice mode, grid item 1 is chosen and btnNext opens HDesign_FreeSplice; after the
		// turn its composedBitmaps must still hold that one hair.
		patch.findViewById(R.id.btnSplice).performClick();
		((GridView) patch.findViewById(R.id.gvImages)).performItemClick(null, 1, 1);
		patch.findViewById(R.id.btnNext).performClick();
		HDesign_FreeSplice splice = TestBackend.nextTurned(patch, HDesign_FreeSplice.class);
		assertEquals(1, ((List<?>) ReflectionHelpers.getField(splice, "composedBitmaps")).size());
	}

	@Test
	public void downHairsShowsThePackagesHairs() throws Exception {
		HDesign_Down_Pkgs pkgs = openDownPkgs();
		// In a fresh open, row 1 is package 2, and tapping its loIr opens that package's hairs.
		row(pkgs, 1).findViewById(R.id.loIr).performClick();
		HDesign_Down_Hairs screen = TestBackend.next(pkgs, HDesign_Down_Hairs.class);
		assertEquals(2, screen.packageId);
		GridView grid = (GridView) screen.findViewById(R.id.gvHairs);
		TestBackend.waitFor(() -> grid.getAdapter().getCount() == 2);
		RecycleImageView thumb = (RecycleImageView) grid.getAdapter().getView(1, null, grid);
		// The second thumbnail's uri ends in hair3.png, and the wait lasts until its 120 pixel
		// wide image has loaded.
		assertTrue(thumb.getImageUri().endsWith("/files/hair3.png"));
		TestBackend.waitFor(() -> thumb.getDrawable() != null && thumb.getDrawable().getIntrinsicWidth() == 120);
	}
}
