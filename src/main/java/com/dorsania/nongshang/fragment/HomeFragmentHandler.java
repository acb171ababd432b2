/*
 * Applies download state on the handler's thread: DOWNLOAD copies the fragment's progress field
 * into mProgress, DOWNLOAD_FINISH calls installApk, and other codes are ignored.
 */
package com.dorsania.nongshang.fragment;

import android.os.Handler;
import android.os.Message;

class HomeFragmentHandler extends Handler {
	final HomeFragment fragment;

	HomeFragmentHandler(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case HomeFragment.DOWNLOAD:
				fragment.mProgress.setProgress(fragment.progress);
				break;
			case HomeFragment.DOWNLOAD_FINISH:
				fragment.installApk();
				break;
			default:
				break;
		}
	}
}
