/*
 * Cancels an update from the download dialog: it dismisses mDownloadDialog, then sets the
 * HomeFragment's cancelUpdate flag to true.
 */
package com.dorsania.nongshang.fragment;

import android.view.View;

class CancelUpdateClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	CancelUpdateClickListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		// 设置取消状态
		fragment.mDownloadDialog.dismiss();
		fragment.cancelUpdate = true;
	}
}
