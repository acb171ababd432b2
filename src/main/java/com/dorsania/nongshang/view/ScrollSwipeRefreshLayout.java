/*
 * A SwipeRefreshLayout whose "can scroll up" test can use a chosen ViewGroup's scroll position
 * instead of the default child check.
 */
package com.dorsania.nongshang.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 内容滚动到顶部时才可下拉刷新
 */
public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {
	private ViewGroup viewGroup;

	public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	@Override
	public boolean canChildScrollUp() {
		// Refresh is allowed only when the given ViewGroup is scrolled to the very top. If none
		// was set, the superclass decides.
		return viewGroup != null ? viewGroup.getScrollY() > 0 : super.canChildScrollUp();
	}
}
