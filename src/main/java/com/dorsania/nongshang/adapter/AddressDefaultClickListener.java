/*
 * Handles a tap on an address row's default option by posting a message to the owning
 * AddressListAdapter's handler, with the address as obj and what set to 4.
 */
package com.dorsania.nongshang.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorsania.nongshang.entity.AddressVO;

class AddressDefaultClickListener implements OnClickListener {
	private final AddressVO address;
	final AddressListAdapter owner;

	AddressDefaultClickListener(AddressListAdapter addressListAdapter, AddressVO address) {
		this.owner = addressListAdapter;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		// An address whose isDefault is already "Y" is ignored, so tapping the current default
		// sends nothing.
		if (!"Y".equals(address.getIsDefault())) {
			Message message = Message.obtain();
			message.obj = address;
			message.what = 4;
			this.owner.handler.sendMessage(message);
		}
	}
}
