/*
 * Builds a new WebView through WebActivity.webView every time the fragment's view is created, so
 * it gets the same client and JavaScript setting and reloads the page each time.
 */
package com.bradebex.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * 资讯: the web page that the web_url setting names.
 */
public class WebFragment extends Fragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = WebActivity.webView(getContext(), getString(R.string.web_url));
        return webView;
    }
}
