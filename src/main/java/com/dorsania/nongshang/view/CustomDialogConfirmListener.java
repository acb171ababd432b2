/*
 * Forwards a tap on the custom dialog's confirm view to the builder's confirm listener. It passes
 * the dialog and BUTTON_POSITIVE, as a standard DialogInterface button click would.
 */
package com.dorsania.nongshang.view;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogConfirmListener implements View.OnClickListener {
	
	final CustomDialog.Builder builder;
	private final CustomDialog dialog;
	
	CustomDialogConfirmListener(CustomDialog.Builder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.confirmClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
	
}
