package com.mirodor.aimeishow.views.beautyNews;

import android.graphics.Bitmap;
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
		UiMessageHandler.dismissLoading();
		
        activity.injectImageClickScript();
    }
        		
	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		UiMessageHandler.showLoading(activity, "");
	}
}
