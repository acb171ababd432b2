/*
 * A WebView that forwards every scroll-position change to one optional listener after normal
 * handling.
 */
package com.dorsania.nongshang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView
 */
public class HomeWebView extends WebView {
	private ScrollInterface scrollListener;

	public HomeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling behaves like a plain WebView.
		if (scrollListener != null) {
			scrollListener.onSChanged(l, t, oldl, oldt);
		}
	}

	public void setOnCustomScroolChangeListener(ScrollInterface scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface ScrollInterface {
		void onSChanged(int l, int t, int oldl, int oldt);
	}
}
