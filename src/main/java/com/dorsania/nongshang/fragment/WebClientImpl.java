/*
 * A WebViewClient that makes the owning HomeFragment's web view visible once a page has finished
 * loading.
 */
package com.dorsania.nongshang.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClientImpl extends WebViewClient {
	final HomeFragment fragment;

	WebClientImpl(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This runs on every page finish, including reloads, and writes the fragment's webView
		// field directly.
		fragment.webView.setVisibility(View.VISIBLE);
	}
}
