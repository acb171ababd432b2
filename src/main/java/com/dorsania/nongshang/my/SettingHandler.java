/*
 * Receives the download thread's messages on the looper of the thread that created it: 1 copies
 * the stored percentage into the progress bar, and 2 starts installation.
 */
package com.dorsania.nongshang.my;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class SettingHandler extends Handler {
	final SettingActivity activity;
	SettingHandler(SettingActivity sa){
		this.activity = sa;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.progressBar.setProgress(activity.downloadProgress);
			break;
		case 2:
			activity.installApk();
			break;
		default:
			break;
		}
	}
}
