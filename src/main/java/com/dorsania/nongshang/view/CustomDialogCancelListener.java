/*
 * Forwards a tap on the custom dialog's cancel view to the builder's cancel listener. It passes
 * the dialog and BUTTON_NEGATIVE, as a standard DialogInterface button click would.
 */
package com.dorsania.nongshang.view;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogCancelListener implements View.OnClickListener {
	
	final CustomDialog.Builder builder;
	private final CustomDialog dialog;
	
	CustomDialogCancelListener(CustomDialog.Builder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
	
}
