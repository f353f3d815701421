/*
 * Checks the Home activity: its banner pager, its feature buttons and the customer button that
 * only a hairdresser gets. The helpers work on a built Home. text reads a TextView, and
 * clickBanner moves the pager to a page, clicks the view on show and returns the Intent that click
 * started. click does the same for a view id. The Intents come from Robolectric's record of
 * started activities, and each read takes the next entry from that record.
 */
package com.mirodor.aimeishow.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.mirodor.aimeishow.AppTestRunner;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.views.beautyNews.DiyFindHome;
import com.mirodor.aimeishow.views.common.AcWebView;
import com.mirodor.aimeishow.views.hairdesign.HDesign_ChooseImg;
import com.mirodor.aimeishow.views.hairdye.HairDye_Home;
import com.mirodor.aimeishow.views.reserve.ReserveManager;

@RunWith(AppTestRunner.class)
public class HomeTest {

	private static String text(Home home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** Clicks the banner on show and returns the screen it starts. */
	private static Intent clickBanner(Home home, int index) {
		// false skips the smooth scroll. Idling the main looper lets the pager lay out the chosen
		// page before its current view is looked up.
		home.pager.setCurrentItem(index, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AppUtils.getPagerCurrentView(home.pager).performClick();
		// Null if the click started nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	private static String click(Home home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void bannerFromTheAssetStaysWhenTheServerCannotBeReached() throws Exception {
		// AppConfig.apiUrl is static, so the real address is kept and put back in finally;
		// otherwise the unreachable address would reach later tests.
		String api = AppConfig.apiUrl;
		// Port 1 on the local host, so the banner request cannot connect.
		AppConfig.apiUrl = "http://127.0.0.1:1/api?json=";
		try {
			// Deleting the kept file leaves the asset as the only source of banners.
			new java.io.File(AppConfig.getAppDir(), "adskeywords").delete(); // a new install: no banners kept from the server
			Home home = Robolectric.buildActivity(Home.class).setup().get();
			// Gives the failing request time to finish before the banners are read.
			Thread.sleep(300);
			assertEquals(3, home.pager.getAdapter().getCount());
			assertEquals("盘发", text(home, R.id.radMark3));
			assertEquals(HDesign_ChooseImg.class.getName(), clickBanner(home, 0).getComponent().getClassName());
			assertEquals(HairDye_Home.class.getName(), clickBanner(home, 1).getComponent().getClassName());
			// The third banner starts a search, so its keyword extra is checked instead of its
			// class.
			assertEquals("短发", clickBanner(home, 2).getStringExtra("keyword"));
		} finally {
			AppConfig.apiUrl = api;
		}
	}

	@Test
	public void bannerRefreshedFromTheServerTurnsByItselfAndOpensItsEntries() throws Exception {
		TestBackend.start();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The server's two banners replace the three from the asset.
		TestBackend.waitFor(() -> home.pager.getAdapter().getCount() == 2);
		assertEquals("长发", text(home, R.id.radMark1));
		Intent web = clickBanner(home, 0);
		assertEquals(AcWebView.class.getName(), web.getComponent().getClassName());
		WebView page = Robolectric.buildActivity(AcWebView.class, web).setup().get().findViewById(R.id.webview);
		// Only the end of the URL is checked, not the host it was served from.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/files/art1.html"));
		Intent search = clickBanner(home, 1);
		assertEquals(SearchHair_Rst.class.getName(), search.getComponent().getClassName());
		assertEquals("短发", search.getStringExtra("keyword"));
		assertEquals("短发推荐", search.getStringExtra("title"));

		// The last click left the pager on page 1. Seeing page 0 and then page 1 again shows it
		// turning by itself, wrapping from the last page.
		TestBackend.waitFor(() -> home.pager.getCurrentItem() == 0);
		TestBackend.waitFor(() -> home.pager.getCurrentItem() == 1);
	}

	@Test
	public void featureButtonsOpenTheirScreens() throws Exception {
		TestBackend.start();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(DiyFindHome.class.getName(), click(home, R.id.btnBeautyDiy));
		assertEquals(ProShow.class.getName(), click(home, R.id.loProshow));
		assertEquals(HDesign_ChooseImg.class.getName(), click(home, R.id.loHairDesign));
		assertEquals(HairDye_Home.class.getName(), click(home, R.id.loHairDyeing));
		assertEquals(SearchAround.class.getName(), click(home, R.id.loSearchAround));
		assertEquals(SearchPrice.class.getName(), click(home, R.id.loSPriceAndCusMng));
		assertEquals(SearchHair_HotMark_1.class.getName(), click(home, R.id.radMore));
		home.findViewById(R.id.radMark0).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchHair_Rst.class.getName(), search.getComponent().getClassName());
		// A tag button passes its own label as the search keyword.
		assertEquals(text(home, R.id.radMark0), search.getStringExtra("keyword"));
	}

	@Test
	public void aHairdresserManagesCustomersInsteadOfSearchingPrices() throws Exception {
		// Group 8 is the hairdresser in this test.
		TestBackend.login(TestBackend.newUser("发型师", 8));
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.btnCustomerMng).getVisibility());
		// The same layout id that opens SearchPrice for others opens ReserveManager here.
		assertEquals(ReserveManager.class.getName(), click(home, R.id.loSPriceAndCusMng));
	}
}
