/*
 * Moves focus to the touched view in touch mode and returns false, so the touch still goes on to
 * the view's normal handling, such as clicks.
 */
package com.dorsania.nongshang.shopping;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {

	final ProductDetailActivity activity;

	TouchFocusListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.requestFocusFromTouch();
		return false;
	}

}
