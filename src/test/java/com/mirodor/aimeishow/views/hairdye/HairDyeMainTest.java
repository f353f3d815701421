/*
 * Drives the hair-dye screen through its own buttons, seek bars and touches under Robolectric with
 * native graphics, so the pixels it draws and saves can be read back. openModel opens the screen
 * on a model photo. paintAcross strokes a finger across the picture. shownInTheMiddle renders the
 * dye view and samples its centre. assertColour compares colours channel by channel. The first
 * test picks a colour, saturation and strength, paints, saves, and checks the saved file. The
 * second checks that holding compare shows the unpainted photo, and that reset restores it only
 * once confirmed.
 */
package com.mirodor.aimeishow.views.hairdye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.NativeGraphics;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.widget.DlgShare;

/** The dye screen on real pixels (NATIVE graphics, so in a JVM of its own: see NativeGraphics). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Category(NativeGraphics.class)
public class HairDyeMainTest {
	// the model photos: an oval (model 2: 0xe3c6b0) on a pale grey ground
	private static final int GROUND = 0xfff2f2f2;

	/** The dye screen on a model photo, as the grid of models opens it. */
	private static HairDye_Main openModel(int position) {
		// The position goes into the intent before the activity is built, because the screen reads
		// it while it is being created.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairDye_Main.class);
		HairDye_Main.putModelPosition(intent, position);
		// setup() runs the activity through create, start and resume, so its views exist and are
		// laid out before the test touches them.
		return Robolectric.buildActivity(HairDye_Main.class, intent).setup().get();
	}

	/** A finger drawn across the picture at the height of its middle. */
	private static void paintAcross(View view) {
		// Every event shares the down time t, and each event time is t plus some milliseconds, so
		// the gesture reads as one stroke.
		long t = SystemClock.uptimeMillis();
		// The stroke runs along the vertical middle, which is where both tests later check for
		// paint.
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
		// Moves come every 20 px from x = 20 up to the width; a view 100 px wide gets moves at 20,
		// 40, 60, 80 and 100, then the UP at 100.
		for (int x = 20; x <= view.getWidth(); x += 20)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
	}

	/** The colour the picture shows in its middle. */
	private static int shownInTheMiddle(HairDye_Main main) {
		// Drawing the view into a fresh ARGB_8888 bitmap samples what is shown, including any dye
		// or the compare state. The view must already be laid out, or its width and height are 0.
		Bitmap shown = Bitmap.createBitmap(main.dyeView.getWidth(), main.dyeView.getHeight(), Bitmap.Config.ARGB_8888);
		main.dyeView.draw(new Canvas(shown));
		return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
	}

	/**
	 * Alpha is not compared; each of the other channels may differ by at most the tolerance.
	 */
	private static void assertColour(int expected, int actual, int tolerance) {
		// Shifts 0, 8 and 16 pick blue, green and red. Against 0xdaa9ea with tolerance 8, a red of
		// 0xd2 still passes, since 0xda − 0xd2 = 8.
		for (int shift = 0; shift <= 16; shift += 8)
			assertTrue(Integer.toHexString(actual),
					Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) <= tolerance);
	}

	private static void touch(View view, int action) {
		// A single event at (1, 1) with zero times; it is enough for the compare button's press
		// and release.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	@Test
	public void paintTheHairPickAColourHueAndStrengthThenSaveAndShare() throws Exception {
		HairDye_Main main = openModel(2);
		main.findViewById(R.id.hdye_colorBtn).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.grpColors).getVisibility());
		ViewGroup blocks = main.findViewById(R.id.loColors);
		// The colour panel holds 35 blocks; index 20 is the one both tests pick.
		assertEquals(35, blocks.getChildCount());
		shadowOf(Looper.getMainLooper()).idle(); // lays out the panel just shown, so the blocks have their places
		blocks.getChildAt(20).performClick(); // 0x260332, a purple of hue 285
		View hook = main.findViewById(R.id.vHook);
		// The hook is placed by its left margin at the clicked block's left edge. That edge is
		// only known after the layout run at the idle above.
		assertEquals(blocks.getChildAt(20).getLeft(), ((RelativeLayout.LayoutParams) hook.getLayoutParams()).leftMargin);
		((SeekBar) main.findViewById(R.id.sbSaturation)).setProgress(60);
		main.findViewById(R.id.hdye_strengthBtn).performClick();
		((SeekBar) main.findViewById(R.id.sbAlpha)).setProgress(100);
		((SeekBar) main.findViewById(R.id.sbPaintWidth)).setProgress(100);
		// Strength and width are set to 100 before painting, so the band drawn is at full
		// strength.
		paintAcross(main.dyeView);

		// The right button saves the picture; the share dialog appears once saving is done, which
		// is what the wait below relies on.
		main.findViewById(R.id.btnRight).performClick();
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DlgShare);
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).getVisibility());
		// The temp directory must hold exactly this one saved image; any leftover file there fails
		// the count.
		File[] saved = AppConfig.getTmpDir().listFiles();
		assertEquals(1, saved.length);
		Bitmap out = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
		// The saved image keeps the model photo's own size, the same 77x98 that HairDyeTest sees
		// for model 2.
		assertEquals("77x98", out.getWidth() + "x" + out.getHeight());
		// the painted band (across the middle): the oval's lightness in hue 285, saturation 60%, at full strength
		assertColour(0xdaa9ea, out.getPixel(38, 48), 8);
		// the rest of the photo as it was
		assertColour(GROUND, out.getPixel(38, 10), 4);
		// Rows 10 and 88 lie above and below the band painted at row 48, so they keep the ground
		// colour.
		assertColour(GROUND, out.getPixel(38, 88), 4);
	}

	@Test
	public void holdCompareForTheOriginalAndResetAfterConfirming() {
		HairDye_Main main = openModel(0);
		// Sampled before any change, so it can be compared exactly with the compare and reset
		// views later.
		int original = shownInTheMiddle(main);
		main.findViewById(R.id.hdye_colorBtn).performClick();
		((ViewGroup) main.findViewById(R.id.loColors)).getChildAt(20).performClick();
		paintAcross(main.dyeView);
		int dyed = shownInTheMiddle(main);
		// Purple shows as blue well above green. For 0xdaa9ea, blue 0xea (234) minus green 0xa9
		// (169) is 65, which passes the threshold of 20.
		assertTrue(Integer.toHexString(dyed), (dyed & 0xff) - (dyed >> 8 & 0xff) > 20);

		View compare = main.findViewById(R.id.btnCompare);
		// While compare is pressed, the view draws the unpainted photo pixel for pixel.
		touch(compare, MotionEvent.ACTION_DOWN);
		assertEquals(original, shownInTheMiddle(main));
		// On release, the dyed picture comes back exactly.
		touch(compare, MotionEvent.ACTION_UP);
		assertEquals(dyed, shownInTheMiddle(main));

		main.findViewById(R.id.btnReset).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您想恢复到原图吗?", shadowOf(confirm).getMessage().toString());
		// Declining the confirmation must leave the paint in place; idling runs any work the
		// dialog posted before the picture is sampled.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(dyed, shownInTheMiddle(main));
		main.findViewById(R.id.btnReset).performClick();
		// Only the positive answer brings back the original photo.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(original, shownInTheMiddle(main));
	}
}
