/*
 * Hides the search bar and voucher label when the home web view's vertical offset t reaches 200,
 * and shows them below that.
 */
package com.dorsania.nongshang.fragment;

import android.view.View;

import com.dorsania.nongshang.view.HomeWebView.ScrollInterface;

class ScrollVisibilityListener implements ScrollInterface {
	final HomeFragment fragment;

	ScrollVisibilityListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void onSChanged(int l, int t, int oldl, int oldt) {
		// Only t is checked: for example, t = 199 shows both views and t = 200 hides them.
		if (t >= 200) {
			fragment.searchBar.setVisibility(View.GONE);
			fragment.tvVoucher.setVisibility(View.GONE);
		} else {
			fragment.searchBar.setVisibility(View.VISIBLE);
			fragment.tvVoucher.setVisibility(View.VISIBLE);
		}
	}
}
