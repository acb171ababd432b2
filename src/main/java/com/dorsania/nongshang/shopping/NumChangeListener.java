/*
 * Copies every count reported by the AddAndSubView into ProductDetailActivity.quantity, so that
 * field always holds the latest chosen amount.
 */
package com.dorsania.nongshang.shopping;

import android.view.View;

import com.dorsania.nongshang.view.AddAndSubView;

/**
 * 数量改变监听
 * 
 */
class NumChangeListener implements AddAndSubView.OnNumChangeListener {

	final ProductDetailActivity activity;

	NumChangeListener(ProductDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNumChange(View view, int num) {
		activity.quantity = num;
	}

}
