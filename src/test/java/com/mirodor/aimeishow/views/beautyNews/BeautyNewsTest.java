/*
 * Reaches DiyFindHome from Home's 美发新发现 button, with its channels and articles served by
 * TestBackend. The first test checks the channel tabs, the article rows, paging by pulls and the
 * article click. The second opens an article in DiyArticleMain and checks its images, its link
 * handling and its share dialog, both signed out and signed in.
 */
package com.mirodor.aimeishow.views.beautyNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.utils.JavascriptInterface;
import com.mirodor.aimeishow.views.FeedsTest;
import com.mirodor.aimeishow.views.Home;
import com.mirodor.aimeishow.views.common.PictureShow;
import com.mirodor.aimeishow.views.usercenter.Login;

@RunWith(AppTestRunner.class)
public class BeautyNewsTest {

	/** DiyFindHome as Home's 美发新发现 button opens it. */
	private static DiyFindHome openFromHome() throws Exception {
		TestBackend.start();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.btnBeautyDiy).performClick();
		return TestBackend.next(home, DiyFindHome.class);
	}

	private static ListView list(DiyFindHome find, int tab) {
		// pages holds one DiyChannelPage per tab, and an entry stays null until its page exists,
		// which is why the waits check it before reading the list.
		return ((DiyChannelPage) find.pages.get(tab)).listView.getRefreshableView();
	}

	private static String title(ListView list, int row) {
		// A null convertView makes the adapter build a fresh row, so any position can be read
		// whether or not it is on screen.
		View item = list.getAdapter().getView(row, null, list);
		return ((TextView) item.findViewById(R.id.theme)).getText().toString();
	}

	@Test
	public void channelsAsTabsAndTheirArticlesPageByPage() throws Exception {
		DiyFindHome find = openFromHome();
		ViewGroup tabs = (ViewGroup) find.indicator.getChildAt(0);
		// Row 0 of each list is not an article, and the counts include it: 2 rows means one
		// article in the first channel.
		TestBackend.waitFor(() -> tabs.getChildCount() == 2 && find.pages.get(0) != null && list(find, 0).getCount() == 2);
		assertEquals("潮流资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("护发课堂", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("夏季短发流行趋势", title(list(find, 0), 1));

		tabs.getChildAt(1).performClick();
		TestBackend.waitFor(() -> find.pages.get(1) != null && list(find, 1).getCount() == 3);
		ListView second = list(find, 1);
		assertEquals("长发护理的五个小窍门", title(second, 1));
		assertEquals("染发前你需要知道的事", title(second, 2));

		View ptr = ((DiyChannelPage) find.pages.get(1)).listView;
		// The pull by -300 is answered with "已全部加载!" and adds no rows. The pull by 300 then leaves
		// page at 2 and the same 3 rows.
		FeedsTest.pull(ptr, -300);
		TestBackend.waitFor(() -> "已全部加载!".equals(FeedsTest.dialogText()));
		assertEquals(3, second.getCount());
		FeedsTest.pull(ptr, 300);
		TestBackend.waitFor(() -> ((DiyChannelPage) find.pages.get(1)).page == 2 && second.getCount() == 3);

		// Position 2 is the second article of 护发课堂. The started intent carries its page url, the
		// channel title and the article title.
		second.performItemClick(null, 2, 2);
		Intent open = shadowOf(find).getNextStartedActivity();
		assertEquals(DiyArticleMain.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("url").endsWith("/files/art3.html"));
		assertEquals("护发课堂", open.getStringExtra("title"));
		assertEquals("染发前你需要知道的事", open.getStringExtra("articleTitle"));
	}

	@Test
	public void articlePageWithItsImagesFullScreenAndShared() throws Exception {
		DiyFindHome find = openFromHome();
		TestBackend.waitFor(() -> find.pages.get(0) != null && list(find, 0).getCount() == 2);
		list(find, 0).performItemClick(null, 1, 1);
		DiyArticleMain article = TestBackend.next(find, DiyArticleMain.class);
		assertEquals("潮流资讯", ((TextView) article.findViewById(R.id.topbar_title)).getText().toString());
		WebView web = article.findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.endsWith("/files/art1.html"));

		// the page has loaded: each image reports its source to the app when tapped
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.imagelistner.openImage(this.src)"));
		String image = url.replace("art1.html", "art1.png");
		((JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(image);
		Intent full = shadowOf(article).getNextStartedActivity();
		assertEquals(PictureShow.class.getName(), full.getComponent().getClassName());
		assertEquals(image, full.getStringExtra("url"));
		android.widget.ImageView picture = Robolectric.buildActivity(PictureShow.class, full).setup().get().findViewById(R.id.imgPicture);
		TestBackend.waitFor(() -> picture.getDrawable() != null);

		// a link to the article's own site opens in the page; one to another site, in the browser
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url.replace("art1.html", "art2.html")));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/ad.html"));
		Intent browser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/ad.html", browser.getDataString());

		// signed out, 新浪微博 sends the reader to Login first
		System.setProperty("weibo.uid", "wb-reader");
		System.setProperty("weibo.token", "token");
		try {
			article.findViewById(R.id.btnRight).performClick();
			// btnSina is in the dialog that btnRight opens; signed out, it starts Login.
			ShadowDialog.getLatestDialog().findViewById(R.id.btnSina).performClick();
			assertEquals(Login.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		} finally {
			System.clearProperty("weibo.uid");
			System.clearProperty("weibo.token");
		}

		JSONObject user = TestBackend.login(TestBackend.newUser("小美", 7));
		// The QQ share is awaited through its "分享成功！" text. The backend must then hold this openid
		// in the user's qq_openid field, and the dialog hides btnSave for articles.
		System.setProperty("qq.openid", "qq-" + user.getInt("uid"));
		try {
			article.findViewById(R.id.btnRight).performClick();
			Dialog share = ShadowDialog.getLatestDialog();
			assertEquals(View.GONE, share.findViewById(R.id.btnSave).getVisibility());
			share.findViewById(R.id.btnQQ).performClick();
			TestBackend.waitFor(() -> "分享成功！".equals(FeedsTest.dialogText()));
			TestBackend.waitFor(() -> ((JSONObject) TestBackend.call("user_info_get", "uid", user.getInt("uid"))).getString("qq_openid")
					.equals("qq-" + user.getInt("uid")));
		} finally {
			System.clearProperty("qq.openid");
		}
	}
}
