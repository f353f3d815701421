/*
 * An activity that shows one article in a WebView. It is started through start, which packs the
 * article URL, channel name and article title into the intent. onCreate reads these extras, sets
 * the title and a share button, and configures the WebView with JavaScript and an "imagelistner"
 * bridge before loading the URL. ArticleWebViewClient calls injectImageClickScript after each page
 * finishes, so tapping an image calls openImage on the bridge.
 */
package com.mirodor.aimeishow.views.beautyNews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.JavascriptInterface;
import com.mirodor.aimeishow.widget.DlgShare;

public class DiyArticleMain extends BaseActivity implements View.OnClickListener
{
	private WebView webView;
	/**
	 * Package-visible so that ArticleWebViewClient can compare link hosts against the article's
	 * own host.
	 */
	String url;
	private String title, articleTitle;

	/**
	 * The extra keys used here must match those read in readIntentExtras.
	 */
	public static void start(final Activity activity, String articleUrl, String channelName, String articleTitle)
	{
		final Intent intent = new Intent(activity, DiyArticleMain.class);
		intent.putExtra("url", articleUrl);
		intent.putExtra("title", channelName);
		intent.putExtra("articleTitle", articleTitle);
		activity.startActivity(intent);
	}

	// makes every image on the page report its source to the "imagelistner" interface when tapped
	final void injectImageClickScript() {
		// Loading a javascript: URL runs the script in the current page without navigating away.
		// The name window.imagelistner must match the name given to addJavascriptInterface in
		// onCreate.
		webView.loadUrl(
			"javascript:(function(){"
			+ "var objs = document.getElementsByTagName(\"img\"); "
			+ "for(var i=0;i<objs.length;i++) "
			+ " {" 
            + "    objs[i].onclick=function() "
			+ "     {"  
            + "          window.imagelistner.openImage(this.src);"
			+ "      }"  
            + "  }" 
            + "})()");
	}
	
	/**
	 * This assumes the intent carries extras, as start always sets them; the bundle is used
	 * without a null check.
	 */
	private void readIntentExtras()
	{
		final Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		title = bundle.getString("title");
		articleTitle = bundle.getString("articleTitle");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRight:
			// Shares the article title together with the article URL.
			DlgShare.show(this, 1, articleTitle, url);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup, including the first load, is skipped when restarting is true.
		if (!restarting) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentLayout(R.layout.lo_diyarticle_main, 0);		 
			readIntentExtras();

			// When the channel name is empty or null, a fixed default title is used instead.
			if (TextUtils.isEmpty(title)) {
				title = "美发新发现";
			}

			setTitleText(title);
			setRightButton(-1, "分享", this);

			webView = (WebView)findViewById(R.id.webview);
			WebSettings webSettings = webView.getSettings();
			webSettings.setSupportZoom(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

			webSettings.setBuiltInZoomControls(true);
			webSettings.setPluginsEnabled(true); 
			webSettings.setCacheMode(32768); 
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			// The bridge must be registered before loadUrl, so that it exists when the injected
			// script calls it.
			webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");  
			// This client decides which links stay in this WebView and when the image script is
			// injected.
			webView.setWebViewClient(new ArticleWebViewClient(this));
			webView.loadUrl(url);
		}
	}
}
