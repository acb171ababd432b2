/*
 * Makes the search bar and voucher label visible again, reaching HomeFragment through the
 * RefreshStopRunnable that posted it.
 */
package com.dorsania.nongshang.fragment;

import android.view.View;

class ShowSearchBarRunnable implements Runnable {
	final RefreshStopRunnable parentRunnable;

	ShowSearchBarRunnable(RefreshStopRunnable refreshStopRunnable) {
		this.parentRunnable = refreshStopRunnable;
	}

	@Override
	public void run() {
		parentRunnable.fragment.searchBar.setVisibility(View.VISIBLE);
		parentRunnable.fragment.tvVoucher.setVisibility(View.VISIBLE);
	}
}
