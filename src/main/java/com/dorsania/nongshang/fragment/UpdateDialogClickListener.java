/*
 * Handles the confirm dialog's buttons: left dismisses it and opens the download dialog, right
 * only dismisses it, and other view ids are ignored.
 */
package com.dorsania.nongshang.fragment;

import android.view.View;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.UiUtils;

class UpdateDialogClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	UpdateDialogClickListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void onClick(View ve) {
		switch (ve.getId()) {
			case R.id.left:
				UiUtils.dismissConfirmDialog();
				fragment.showDownloadDialog();
				break;
			case R.id.right:
				UiUtils.dismissConfirmDialog();
				break;
			default:
				break;
		}
	}
}
