/*
 * Handles the two buttons of a confirm dialog for AddressListAdapter. Both buttons dismiss the
 * dialog, and only R.id.left sends the prepared message, with what set to 2, to the owner's
 * handler.
 */
package com.dorsania.nongshang.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.UiUtils;

class MessageClickListener implements OnClickListener {
	final AddressListAdapter owner;
	private final Message message;

	MessageClickListener(AddressListAdapter addressListAdapter, Message message) {
		this.owner = addressListAdapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right:

				UiUtils.dismissConfirmDialog();

				break;
			case R.id.left:
				UiUtils.dismissConfirmDialog();

				// This throttle uses the static AppConfig values: the message goes out only if
				// more than AppConfig.timeout ms have passed since AppConfig.lastTime, which is
				// then reset. Repeated taps inside that window are dropped.
				if (System.currentTimeMillis() - AppConfig.lastTime > AppConfig.timeout) {
					message.what = 2;
					this.owner.handler.sendMessage(message);
					AppConfig.lastTime = System.currentTimeMillis();
				}
				break;

			default:
				break;
		}
	}
}
