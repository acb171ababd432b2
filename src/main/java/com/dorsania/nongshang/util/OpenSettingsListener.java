/*
 * Dialog button listener that cancels its dialog and then opens the system Settings screen with
 * the context given at construction.
 */
package com.dorsania.nongshang.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class OpenSettingsListener implements DialogInterface.OnClickListener {
	private final Context context;

	OpenSettingsListener(Context context) { 
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		context.startActivity(intent);
	}

}
