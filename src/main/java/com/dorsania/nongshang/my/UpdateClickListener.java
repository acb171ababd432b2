/*
 * Handles the two buttons of the update confirmation dialog. Both buttons close the dialog, and
 * only the left one then asks the SettingActivity to show its download dialog.
 */
package com.dorsania.nongshang.my;

import android.view.View;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.UiUtils;

/**
 * 升级部分的click事件监听对象
 * 用户确定升级
 */
class UpdateClickListener implements View.OnClickListener {
	final SettingActivity activity;
	UpdateClickListener(SettingActivity sa){
		this.activity = sa;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			UiUtils.dismissConfirmDialog();
			break;
		case R.id.left:// 用户确定升级
			// The confirmation dialog is closed before the download dialog opens, so the two are
			// never shown at the same time.
			UiUtils.dismissConfirmDialog();
			this.activity.showDownloadDialog();
		default:
			break;
		}
	}
}
