/*
 * Checks the two ways into the dye screen: a model picked from the model grid, and one's own photo
 * from the gallery or the camera. Each test follows the intent that was started into the next
 * activity with TestBackend.next. It then checks the size of the source bitmap the dye view holds.
 * fileOf finds the file path the media provider keeps for an inserted row, so a real PNG can be
 * written where the app will read it.
 */
package com.mirodor.aimeishow.views.hairdye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;

@RunWith(AppTestRunner.class)
public class HairDyeTest {

	@Test
	public void aModelPhotoFromTheGridOpensTheDyeScreenOnIt() {
		HairDye_Home home = Robolectric.buildActivity(HairDye_Home.class).setup().get();
		home.findViewById(R.id.btnSelModel).performClick();
		HairDye_SelMode models = TestBackend.next(home, HairDye_SelMode.class);
		GridView grid = (GridView) ((ViewGroup) models.findViewById(R.id.base_content)).getChildAt(0);
		// The grid lists 8 models, and the first cell already has its image.
		assertEquals(8, grid.getAdapter().getCount());
		assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());

		// Position and id are both 2. The started intent must carry that position as "modelPos",
		// which the screen then opens with.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals(2, shadowOf(models).peekNextStartedActivity().getIntExtra("modelPos", -1));
		HairDye_Main main = TestBackend.next(models, HairDye_Main.class);
		Bitmap shown = main.dyeView.getBmSrc();
		// Model 2's photo is 77x98, the size HairDyeMainTest also expects of its saved image.
		assertEquals("77x98", shown.getWidth() + "x" + shown.getHeight());
	}

	/** Where the media provider keeps the image of this row: the photo file is written there. */
	private static File fileOf(Activity activity, Uri image) {
		// A null projection returns every column. The cursor is closed by try-with-resources, and
		// the row is assumed to exist once the insert succeeds.
		try (Cursor row = activity.getContentResolver().query(image, null, null, null, null)) {
			row.moveToFirst();
			File file = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
			// Parent directories are created so that Files.copy can write the file; Files.copy
			// fails if the file already exists.
			file.getParentFile().mkdirs();
			return file;
		}
	}

	@Test
	public void onesOwnPhotoFromTheGalleryOrTheCameraOpensTheDyeScreenOnIt() throws Exception {
		// The path is relative to the test's working directory; the photo is 96 x 72, which the
		// final assertions expect.
		Path photo = Paths.get("stubs/server/files/art1.png"); // 96 x 72
		ActivityController<HairDye_Home> screen = Robolectric.buildActivity(HairDye_Home.class).setup();
		HairDye_Home home = screen.get();
		ContentValues inGallery = new ContentValues();
		inGallery.put(MediaStore.Images.Media.DISPLAY_NAME, "art1.png");
		// Inserting a row into the external images table gives the content uri that the gallery
		// pick returns below.
		Uri picked = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
		Files.copy(photo, fileOf(home, picked).toPath());

		home.findViewById(R.id.btnOpen).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick must start nothing further.
		shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.btnOpen).performClick();
		// The second pick returns the inserted row's uri, and the dye screen opens on that photo.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));
		Bitmap shown = TestBackend.next(home, HairDye_Main.class).dyeView.getBmSrc();
		assertEquals("96x72", shown.getWidth() + "x" + shown.getHeight());

		home.findViewById(R.id.btnShot).performClick();
		Intent shot = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// The camera's part is played here: the photo is written to the file behind the uri passed
		// in EXTRA_OUTPUT.
		Files.copy(photo, fileOf(home, (Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).toPath());
		// the phone turns in the camera: the camera's answer (request 2) reaches the recreated screen
		HairDye_Home turned = TestBackend.turn(screen);
		// The result carries null data, so the recreated screen has to find the photo without the
		// result intent.
		shadowOf(turned).callOnActivityResult(2, Activity.RESULT_OK, null);
		shown = TestBackend.next(turned, HairDye_Main.class).dyeView.getBmSrc();
		assertEquals("96x72", shown.getWidth() + "x" + shown.getHeight());
	}
}
