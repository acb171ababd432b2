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
			case 1:
				fragment.mProgress.setProgress(fragment.progress);
				break;
			case 2:
				fragment.installApk();
				break;
			default:
				break;
		}
	}
}
