/*
 * Shows the web page whose address putUrl stored in the intent, with JavaScript on, under the
 * shared top bar titled with a fixed text.
 */
package com.mirodor.aimeishow.views.common;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;

public class AcWebView extends BaseActivity {

    public static void putUrl(Intent intent, String url) {
        intent.putExtra("url", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a process restart BaseActivity has already relaunched the app and finished this
        // screen, so no setup runs.
        if (restarting) {
            return;
        }

        setContentLayout(R.layout.lo_acwebview, 0);
        setTitleText("详情");

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // If the intent was built without putUrl, the extra is null.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
