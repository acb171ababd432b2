/*
 * Shows a product's rich-text description in a web view. onCreate reads the product id, configures
 * the web view, then posts the id with request code 0. onSuccess loads the data field as HTML only
 * when the JSON status is 200, prefixed with a style that stretches images to full width. Failures
 * and other statuses leave the page blank.
 */
package com.dorsania.nongshang.shopping;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResultCallback;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 产品详情页图文描述
 */
public class DetailDesriptionActivity extends ActivitySupport implements ResultCallback {
	private String productId;
	/// 图文详情
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no extras at all this throws; with extras but no PRODUCTDETAIL_PRODUCTID key the id
		// is null and is still sent.
		this.productId = getIntent().getExtras().getString("PRODUCTDETAIL_PRODUCTID");
		initWebView();
		requestDetail();
	}
	
	@TargetApi(11)
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		this.webView = (WebView) this.findViewById(R.id.webview_page);
		WebSettings set = this.webView.getSettings();
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		// A wide viewport together with overview mode scales the page to the screen width, and the
		// single-column layout reflows the text.
		set.setUseWideViewPort(true);
		set.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		set.setDisplayZoomControls(false); 
        set.setJavaScriptEnabled(true);
        set.setAllowFileAccess(true); 
        set.setBuiltInZoomControls(true); 
        set.setSupportZoom(true);
		set.setLoadWithOverviewMode(true);
		// A plain WebViewClient keeps link navigation inside this web view instead of handing it
		// to another app.
		this.webView.setWebViewClient(new WebViewClient());
	}
	
	private void requestDetail() {
		String url = "http://shop.example:8180/shop/async/product/details";
		RequestParams paras = new RequestParams();
		paras.add("productId", this.productId);
		NetworkClient.requestPostWithContext(this, "正在加载...", url, paras, 0, this);
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.detail_page, null);
	}

	@Override
	public String getTitleText() {
		return "图文详情";
	}

	@Override
	public void onSuccess(int requestCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			if (json.getInt("status") == 200) {
				switch (requestCode) {
				case 0:// 产品详情
					String detailContent = "<style type=\"text/css\">img{width:100%; !important;}</style>"+ json.getString("data");
					this.webView.loadData(detailContent, "text/html; charset=UTF-8", null);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int code, String error) {
	}
}
