/*
 * Loads the page named by the intent's "URL" extra into a WebView with JavaScript enabled; the
 * plain WebViewClient keeps followed links inside this view.
 */
package com.dorsania.nongshang;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 首页广告链接页
 */
public class WebViewActivity extends ActivitySupport {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.wv_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public View createContentView() {
		// onCreate looks up wv_content, so this layout must contain it.
		return View.inflate(this, R.layout.about, null);
	}
}
