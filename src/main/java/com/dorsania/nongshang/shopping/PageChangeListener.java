/*
 * Updates the activity's page indicator whenever a pager image is selected, turning the zero-based
 * position into one-based text: position 0 of 5 images shows 1/5.
 */
package com.dorsania.nongshang.shopping;

import android.support.v4.view.ViewPager;

/**
 * 页面改变监听
 * 
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ProductDetailActivity activity;

	PageChangeListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
	public void onPageSelected(int position) {
		activity.pageIndicator.setText(position+1 + "/" + activity.imageCount);
	}

}
