/*
 * Handles the two buttons of the clear-cache confirm dialog: both close the dialog, and only the
 * left one then asks the settings screen to empty the cache.
 */
package com.dorsania.nongshang.my;

import android.view.View;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.UiUtils;

/** 缓存清除的click事件监听类 */
class CacheClearClickListener implements View.OnClickListener {
	final SettingActivity activity;
	CacheClearClickListener(SettingActivity sa){
		this.activity = sa;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			UiUtils.dismissConfirmDialog();
			break;
		case R.id.left:
			UiUtils.dismissConfirmDialog();
			this.activity.emptyCache(v);
		default:
			break;
		}
	}
}
