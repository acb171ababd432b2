/*
 * Opens NewAddressActivity to edit one address. A tap starts it from the owning
 * AddressListAdapter's context and passes the AddressVO under the extra "addressVO", so the
 * receiving screen reads it with that key.
 */
package com.dorsania.nongshang.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorsania.nongshang.entity.AddressVO;
import com.dorsania.nongshang.my.NewAddressActivity;

class EditAddressClickListener implements OnClickListener {
	private final AddressVO address;
	final AddressListAdapter owner;

	EditAddressClickListener(AddressListAdapter addressListAdapter, AddressVO address) {
		this.owner = addressListAdapter;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("addressVO", address);
		intent.setClass(this.owner.context, NewAddressActivity.class);
		this.owner.context.startActivity(intent);
	}
}
