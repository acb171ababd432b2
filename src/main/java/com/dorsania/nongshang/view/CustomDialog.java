/*
 * A Dialog subclass that takes an explicit theme, plus a Builder that keeps a context and two
 * click-listener slots and creates the dialog with a chosen style.
 */
package com.dorsania.nongshang.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		DialogInterface.OnClickListener confirmClickListener;
		DialogInterface.OnClickListener cancelClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Only the context and theme are used here; the stored listeners are not applied to the
		 * new dialog.
		 */
		public CustomDialog createWithStyle(int theme) {
			return new CustomDialog(context, theme);
		}
	}
}
