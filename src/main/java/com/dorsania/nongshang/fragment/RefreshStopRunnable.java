/*
 * Stops the refresh spinner, then posts ShowSearchBarRunnable on the fragment's handler with a 500
 * ms delay.
 */
package com.dorsania.nongshang.fragment;

class RefreshStopRunnable implements Runnable {
	final HomeFragment fragment;

	RefreshStopRunnable(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout.setRefreshing(false);
		fragment.handler.postDelayed(new ShowSearchBarRunnable(this), 500L);
	}
}
