/*
 * Drives the hair-design start screen HDesign_ChooseImg and the HDesign_Position screen that
 * follows it, with history stored through DbHelper. pickPhoto relays a gallery pick through
 * DlgGetImage back to the screen. The tests check that a picked photo joins the history and opens,
 * that a cancelled pick adds nothing, that deleting asks first, and that placing the default face
 * passes its matrix to PosterRenderer. The grid's position 0 is always the default photo cell, and
 * history entries follow it.
 */
package com.mirodor.aimeishow.views.hairdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.data.DbHelper;
import com.mirodor.aimeishow.model.CountedLabel;
import com.mirodor.aimeishow.utils.PosterRenderer;
import com.mirodor.aimeishow.views.Home;
import com.mirodor.aimeishow.widget.DlgGetImage;

@RunWith(AppTestRunner.class)
public class HDesignChooseImgTest {

	/** Home's hair-design button. */
	static HDesign_ChooseImg openChooseImg() throws Exception {
		TestBackend.start();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.loHairDesign).performClick();
		return TestBackend.next(home, HDesign_ChooseImg.class);
	}

	static View cell(HDesign_ChooseImg screen, int position, int id) {
		GridView grid = (GridView) screen.findViewById(R.id.gvHistory);
		// A fresh view from getView carries the click listeners the adapter sets, so clicking it
		// works like clicking the on-screen cell.
		return grid.getAdapter().getView(position, null, grid).findViewById(id);
	}

	static List<CountedLabel> history() {
		List<CountedLabel> items = new ArrayList<CountedLabel>();
		// queryDesignHistory fills the list it is given rather than returning one.
		DbHelper.getInstance().queryDesignHistory(items);
		return items;
	}

	/** The photo the user picks in the gallery, through DlgGetImage, as ChooseImg's result. */
	static void pickPhoto(HDesign_ChooseImg screen, int resultCode) throws Exception {
		screen.findViewById(R.id.btnRight).performClick();
		// The order matters: the screen's request is captured first, the dialog gets the gallery
		// result, and only then are the dialog's result code and intent read and passed back to
		// the screen.
		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		DlgGetImage dialog = Robolectric.buildActivity(DlgGetImage.class, request.intent).setup().get();
		dialog.findViewById(R.id.btnGallery).performClick();
		IntentForResult gallery = shadowOf(dialog).getNextStartedActivityForResult();
		// The picked photo is avatar.png, given as an absolute file uri.
		Uri photo = Uri.fromFile(new File("stubs/server/files/avatar.png").getAbsoluteFile());
		shadowOf(dialog).receiveResult(gallery.intent, resultCode, new Intent().setData(photo));
		shadowOf(screen).receiveResult(request.intent, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());
	}

	@Test
	public void aNewPhotoJoinsTheHistoryAndOpensForPlacing() throws Exception {
		HDesign_ChooseImg screen = openChooseImg();
		pickPhoto(screen, Activity.RESULT_OK);

		List<CountedLabel> history = history();
		assertEquals(1, history.size());
		String path = history.get(0).getLabel();
		// The stored path is compared by file length with avatar.png, and the grid now counts 2:
		// the default cell plus the new entry.
		assertEquals(new File("stubs/server/files/avatar.png").length(), new File(path).length());
		assertEquals(2, ((GridView) screen.findViewById(R.id.gvHistory)).getAdapter().getCount());
		HDesign_Position position = TestBackend.next(screen, HDesign_Position.class);
		assertEquals(path, position.getIntent().getStringExtra("photoPath"));
		// The photo opens in HDesign_Position straight away, and the renderer's history bitmap is
		// 64 wide at this point.
		assertEquals(64, PosterRenderer.getInstance().getHistoryBitmap().getWidth());

		// back on the list, the new entry (after the default photo) opens the same photo
		cell(screen, 1, R.id.history_item_img).performClick();
		assertEquals(path, shadowOf(screen).getNextStartedActivity().getStringExtra("photoPath"));
	}

	@Test
	public void aCancelledPickAddsNothing() throws Exception {
		HDesign_ChooseImg screen = openChooseImg();
		pickPhoto(screen, Activity.RESULT_CANCELED);
		assertEquals(0, history().size());
		// The loop drains every intent the screen started; the component is compared as a string,
		// so an intent without one reads as "null".
		for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null;)
			assertNotEquals(new ComponentName(screen, HDesign_Position.class).toString(), String.valueOf(started.getComponent()));
	}

	@Test
	public void deletingAHistoryEntryAsksFirst() throws Exception {
		// The entry is stored before the screen opens, so the grid loads it on creation.
		DbHelper.getInstance().insertDesignHistory(new File("stubs/server/files/avatar.png").getAbsolutePath());
		HDesign_ChooseImg screen = openChooseImg();
		assertEquals(View.GONE, cell(screen, 0, R.id.history_x).getVisibility());
		// the grid hands the default cell's view, scrolled away, on to the entry: its delete button shows
		GridView grid = (GridView) screen.findViewById(R.id.gvHistory);
		View recycled = grid.getAdapter().getView(0, null, grid);
		// This checks that getView sets the delete button's visibility again on a recycled view:
		// the default cell hides it, and the entry must show it.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(1, recycled, grid).findViewById(R.id.history_x).getVisibility());

		cell(screen, 1, R.id.history_x).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定删除这张照片吗？", shadowOf(dialog).getMessage());
		// The negative button leaves the entry. Work posted to the main looper is run before the
		// history is read.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, history().size());

		cell(screen, 1, R.id.history_x).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, history().size());
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void positionPlacesTheDefaultFaceAndHandsItsPlaceOn() throws Exception {
		HDesign_ChooseImg screen = openChooseImg();
		cell(screen, 0, R.id.history_item_img).performClick();
		HDesign_Position position = TestBackend.next(screen, HDesign_Position.class);
		// assertSame shows that Position shows the renderer's own history and mask bitmaps, not
		// copies.
		assertSame(PosterRenderer.getInstance().getHistoryBitmap(),
				((BitmapDrawable) position.personImage.getDrawable()).getBitmap());
		ImageView mask = (ImageView) position.findViewById(R.id.imgMaskSolid);
		assertSame(PosterRenderer.getInstance().getMaskBitmap(), ((BitmapDrawable) mask.getDrawable()).getBitmap());

		Button cover = (Button) position.findViewById(R.id.btn_cover);
		// One click on cover hides the mask and changes the button's text to "去背景".
		cover.performClick();
		assertEquals(View.GONE, mask.getVisibility());
		assertEquals("去背景", cover.getText().toString());

		position.findViewById(R.id.btnTune).performClick();
		assertEquals(View.VISIBLE, position.findViewById(R.id.loTune).getVisibility());
		Matrix before = new Matrix(position.personImage.getImageMatrix());
		View right = position.findViewById(R.id.btnDir_right);
		long now = SystemClock.uptimeMillis();
		// Down at x 10 and a move to x 12 is a 2 pixel drag; the image's x translation grows by 1,
		// half the finger's travel.
		right.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		right.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 12, 10, 0));
		float[] a = new float[9], b = new float[9];
		before.getValues(a);
		position.personImage.getImageMatrix().getValues(b);
		assertEquals(a[Matrix.MTRANS_X] + 1, b[Matrix.MTRANS_X], 0.001f);

		position.findViewById(R.id.btn_next).performClick();
		// btn_next stores the tuned image matrix as the renderer's base matrix, which now differs
		// from the matrix before the drag, and starts HDesign_9Patch.
		assertEquals(position.personImage.getImageMatrix(), PosterRenderer.getInstance().getBaseMatrix());
		assertNotEquals(before, PosterRenderer.getInstance().getBaseMatrix());
		assertEquals(HDesign_9Patch.class.getName(),
				shadowOf(position).getNextStartedActivity().getComponent().getClassName());
	}
}
