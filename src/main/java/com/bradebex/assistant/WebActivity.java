/*
 * Opens a page in a full-screen WebView built by the static factory that WebFragment also uses. An
 * empty or missing url extra falls back to the web_url string resource. The back key walks the
 * page history before it closes the screen.
 */
package com.bradebex.assistant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web link of the task list: the page of its "url", or the web_url setting's.
 */
public class WebActivity extends Activity {
    public WebView webView;

    /** A web view that keeps its links inside and shows this page. */
    public static WebView webView(Context context, String url) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        webView = webView(this, TextUtils.isEmpty(url) ? getString(R.string.web_url) : url);
        setContentView(webView);
    }

    @Override
    public void onBackPressed() {
        // Only when the view has no earlier page does back fall through to the activity and close
        // it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
