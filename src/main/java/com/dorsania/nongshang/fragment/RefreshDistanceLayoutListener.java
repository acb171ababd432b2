/*
 * After the first layout pass, it sets the pull distance that triggers a SwipeRefreshLayout
 * refresh to 300, writing the private mDistanceToTriggerSync field through reflection.
 */
package com.dorsania.nongshang.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;

class RefreshDistanceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HomeFragment fragment;

	RefreshDistanceLayoutListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void onGlobalLayout() {
		try {
			Field field = SwipeRefreshLayout.class.getDeclaredField("mDistanceToTriggerSync");
			field.setAccessible(true);
			field.setFloat(fragment.refreshLayout, 300.0F);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener unregisters after one call, even if reflection failed, so the write runs
		// only once.
		fragment.refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
