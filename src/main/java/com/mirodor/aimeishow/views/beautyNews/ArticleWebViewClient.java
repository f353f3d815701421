/*
 * Drives DiyArticleMain's WebView. It shows the loading indicator when a page starts and hides it
 * when the page finishes. Once a page has finished, it injects the image-click script, and it
 * sends links that leave the article's host to an outside viewer.
 */
package com.mirodor.aimeishow.views.beautyNews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class ArticleWebViewClient extends WebViewClient
{
	final DiyArticleMain activity;
	
	ArticleWebViewClient(DiyArticleMain activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(final WebView view,final String url) {
		super.onPageFinished(view, url);
		// Dismissed here whether or not the page loaded.
		UiMessageHandler.dismissLoading();
		
        // The script runs after the page has finished, because it only hooks the img elements that
        // exist when it runs.
        activity.injectImageClickScript();
    }
        		
	// a link to another site opens in the browser: only the article's own site reaches the page's imagelistner
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		String host = Uri.parse(url).getHost();
		// This compares hosts only. For example, a link on the same host as activity.url returns
		// false and loads in place; a link on another host, or a URL with no host, is handed to
		// ACTION_VIEW and returns true.
		if (host != null && host.equals(Uri.parse(activity.url).getHost()))
			return false;
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		// This is paired with the dismissLoading call in onPageFinished.
		UiMessageHandler.showLoading(activity, "");
	}
}
