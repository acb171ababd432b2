/*
 * A ViewPager whose touch interception can be switched off, and which swallows the
 * IllegalArgumentException the superclass can throw during multi-touch gestures.
 */
package com.dorsania.nongshang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭触摸拦截的ViewPager：图片放大拖动时不翻页
 */
public class CustomViewPager extends ViewPager {

	/**
	 * Interception is on by default, so the pager behaves normally until setTouchIntercept(false)
	 * is called.
	 */
	private boolean touchIntercept = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchIntercept(boolean touchIntercept) {
		this.touchIntercept = touchIntercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When interception is off, child views get every touch, so dragging a zoomed image does
		// not flip the page.
		if (!touchIntercept) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 多指缩放时ViewPager可能取不到触点
			return false;
		}
	}
}
