/*
 * Cancels the update download by closing the progress dialog and raising the flag that the
 * download loop checks after each chunk.
 */
package com.dorsania.nongshang.my;

import android.view.View;

/**
 * 下载apk时, 用户取消
 */
class CancelClickListener implements View.OnClickListener{
	final SettingActivity activity;
	CancelClickListener(SettingActivity sa){
		this.activity = sa;
	}
	@Override
	public void onClick(View v) {
		this.activity.progressDialog.dismiss();
		this.activity.downloadCancelled = true;
	}
}
