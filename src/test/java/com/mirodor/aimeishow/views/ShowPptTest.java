/*
 * Opens the ShowPPT slideshow by tapping the first post's image in Home_xxf's feed, then checks
 * slide order, liking, saving to the gallery and sharing. The saved file and the shared stream are
 * both compared byte for byte with hair1.png, the picture the stub server serves for these shares.
 */
package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.imageloader.cache.core.ImageLoaders;
import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.utils.AppConfig;

@RunWith(AppTestRunner.class)
public class ShowPptTest {

	@Test
	public void sharesAsSlidesLikeSaveToTheAlbumAndShare() throws Exception {
		JSONObject poster = TestBackend.newUser("阿秀", 7);
		TestBackend.share(poster, "第一张", 0);
		// The later share comes first in the feed, so slide 0 is "第二张" and slide 1 is "第一张".
		JSONObject second = TestBackend.share(poster, "第二张", 0);
		JSONObject me = TestBackend.login(TestBackend.newUser("小美", 7));
		Home_xxf home = Robolectric.buildActivity(Home_xxf.class).setup().get();
		TestBackend.waitFor(() -> home.postList.size() > 1);
		FeedsTest.item((AbsListView) home.pullList.getRefreshableView(), 0).findViewById(R.id.imgMain).performClick();
		ShowPPT ppt = TestBackend.nextTurned(home, ShowPPT.class); // the phone turns as the slides open: they keep the shares
		assertEquals("第二张", ((TextView) ppt.findViewById(R.id.tvDesc)).getText().toString());
		ppt.viewPager.setCurrentItem(1);
		assertEquals("第一张", ((TextView) ppt.findViewById(R.id.tvDesc)).getText().toString());
		ppt.viewPager.setCurrentItem(0);

		// The like applies to slide 0, the second share; the backend then reports is_collect 1 for
		// that share and this user.
		ppt.findViewById(R.id.btnRaise).performClick();
		// the like thread posts 赞成功! to the main looper before it counts the like: wait for both
		TestBackend.waitFor(() -> ppt.shares.get(0).getCollectCount() == 1 && "赞成功!".equals(FeedsTest.dialogText()));
		assertEquals(1, ((JSONObject) TestBackend.call("user_share_get", "share_id", second.getLong("share_id"), "uid", me.getInt("uid"))).getInt("is_collect"));

		// the slide's picture, once loaded, is in the image loader's disc cache
		File cached = ImageLoaders.getLoader(1).getDiskCache().get(second.getString("src"));
		TestBackend.waitFor(cached::exists);
		// The like dialog is cancelled so that the text awaited next comes from the save.
		ShadowDialog.getLatestDialog().cancel();
		ppt.findViewById(R.id.btnSave).performClick();
		TestBackend.waitFor(() -> FeedsTest.dialogText().equals("图片已成功保存至:" + AppConfig.getGalleryDir().getPath()));
		File saved = new File(AppConfig.getGalleryDir(), cached.getName() + ".jpg");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/hair1.png")), Files.readAllBytes(saved.toPath()));

		// The share starts a chooser that wraps an ACTION_SEND intent; the intent's EXTRA_STREAM
		// points at a file holding the picture's bytes.
		ppt.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(ppt).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/hair1.png")), Files.readAllBytes(Paths.get(stream.getPath())));
	}
}
