/*
 * Switches the image pager's touch interception according to where the shown photo sits.
 * Interception is turned off while the photo's rectangle extends past both the left edge and
 * activity.width, and turned on in every other case.
 */
package com.dorsania.nongshang.view;

import android.graphics.RectF;
import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewMatrixListener implements PhotoViewAttacher.OnMatrixChangedListener {
	
	final ImageViewPagerActivity activity;
	
	float pivotX;
	float pivotY;
	CustomViewPager viewPager;

	public PhotoViewMatrixListener(ImageViewPagerActivity activity, CustomViewPager viewPager) {
		this.activity = activity;
		pivotX = 0;
		pivotY = 0;
		this.viewPager = viewPager;
	}
	
	@Override
	public void onMatrixChanged(RectF rect) {
		if (rect.left < 0 && rect.right > activity.width) {
			viewPager.setTouchIntercept(false);
		} else {
			viewPager.setTouchIntercept(true);
		}
	}
}
