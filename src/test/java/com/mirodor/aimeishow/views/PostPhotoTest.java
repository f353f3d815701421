/*
 * Covers posting a photo from Home_xxf. The shot button leads through DlgGetImage and the gallery
 * to PictureFilter and then ShowShare. The result is checked in the backend and back at the top of
 * the feed. pickFromGallery plays both result hand-offs, from the gallery to the dialog and from
 * the dialog to the calling activity, and ProShowTest reuses it. steepest measures how sharp a
 * bitmap is, which lets the test tell a blurred bitmap from the original.
 */
package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.widget.DlgGetImage;

@RunWith(AppTestRunner.class)
public class PostPhotoTest {

	@Test
	public void aPhotoFromTheGalleryBlurredAndSharedStandsInTheFeedsAndTheUsersShares() throws Exception {
		JSONObject me = TestBackend.login(TestBackend.newUser("小秀", 7));
		Home_xxf home = Robolectric.buildActivity(Home_xxf.class).setup().get();
		home.findViewById(R.id.btnShot).performClick();
		// pickFromGallery reads the Intent that the shot click started, so it must run right after
		// that click.
		PictureFilter filter = Robolectric.buildActivity(PictureFilter.class, pickFromGallery(home)).setup().get();
		// Kept before filtering so that sharpness can be compared afterwards.
		Bitmap photo = filter.currentBitmap;
		GridView filters = (GridView) filter.findViewById(R.id.gallery);
		// Clicks the fourth filter, the one the test name calls a blur.
		filters.performItemClick(filters.getAdapter().getView(3, null, filters), 3, 3);
		// Waits until the image view shows the new currentBitmap, so the filter is done.
		TestBackend.waitFor(() -> ((BitmapDrawable) filter.imageView.getDrawable()).getBitmap() == filter.currentBitmap);
		// The sharpest edge must drop below a quarter: an original step of 200 must fall under 50.
		assertTrue(steepest(filter.currentBitmap) < steepest(photo) / 4);

		filter.findViewById(R.id.btnRight).performClick();
		ShowShare share = TestBackend.nextTurned(filter, ShowShare.class); // the phone turns: it keeps the photo
		((EditText) share.findViewById(R.id.etContent)).setText("新剪的短发");
		((ViewGroup) share.findViewById(R.id.radGrpHairLength)).getChildAt(2).performClick();
		share.findViewById(R.id.btnRight).performClick();
		TestBackend.waitFor(share::isFinishing);
		// Sharing also closes the filter screen behind it.
		assertTrue(filter.isFinishing());

		JSONObject shared = ((JSONArray) TestBackend.call("user_shares_get", "uid", me.getInt("uid"))).getJSONObject(0);
		assertEquals("新剪的短发", shared.getString("content"));
		assertEquals("短发", shared.getString("tags").trim());
		// The backend stores the shared picture as 120 wide by 150 high.
		assertEquals(120, shared.getInt("width"));
		assertEquals(150, shared.getInt("height"));
		// A downward pull of 300 refreshes the feed so the new share can show at its top.
		FeedsTest.pull(home.pullList, 300);
		TestBackend.waitFor(() -> home.postList.size() > 0 && home.postList.get(0).getShareId() == shared.optLong("share_id"));
	}

	@Test
	public void aSalonIsToldThatItCannotShareAPhoto() throws Exception {
		TestBackend.login(TestBackend.newUser("阿美沙龙", 9));
		Home_xxf home = Robolectric.buildActivity(Home_xxf.class).setup().get();
		home.findViewById(R.id.btnShot).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("抱歉,沙龙暂不支持分享图片!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** Answers the DlgGetImage that the activity has just started with a photo from the gallery (hair1.png);
	 * returns what the activity starts then. */
	static Intent pickFromGallery(Activity activity) throws Exception {
		// Takes the Intent for DlgGetImage, which removes it from the record of started
		// activities.
		Intent getImage = shadowOf(activity).getNextStartedActivity();
		DlgGetImage dlg = Robolectric.buildActivity(DlgGetImage.class, getImage).setup().get();
		dlg.findViewById(R.id.btnGallery).performClick();
		Intent gallery = shadowOf(dlg).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri photoUri = Uri.parse("content://media/external/images/media/7");
		// Serves the PNG file under the content URI so the dialog can open it through its
		// ContentResolver.
		shadowOf(dlg.getContentResolver()).registerInputStream(photoUri, new FileInputStream("stubs/server/files/hair1.png"));
		// Delivers the gallery's answer to the dialog, as if the user had picked that URI.
		shadowOf(dlg).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photoUri));
		assertTrue(dlg.isFinishing());
		// Passes the dialog's result code and data on to the calling activity, which then starts
		// the next screen.
		shadowOf(activity).receiveResult(getImage, shadowOf(dlg).getResultCode(), shadowOf(dlg).getResultIntent());
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The largest difference of neighbouring pixels' green in a row. */
	private static int steepest(Bitmap bitmap) {
		// Compares each pixel's green byte (bits 8 to 15) with its left neighbour: greens 30 and
		// 230 side by side give 200. Vertical neighbours are not compared, and a bitmap one pixel
		// wide gives 0.
		int max = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 1; x < bitmap.getWidth(); x++)
				max = Math.max(max, Math.abs((bitmap.getPixel(x, y) >> 8 & 0xff) - (bitmap.getPixel(x - 1, y) >> 8 & 0xff)));
		return max;
	}
}
