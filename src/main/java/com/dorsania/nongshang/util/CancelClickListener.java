/*
 * Dialog button listener that only cancels the dialog it belongs to.
 */
package com.dorsania.nongshang.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
