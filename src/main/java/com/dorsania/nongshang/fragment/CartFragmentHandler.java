/*
 * Runs cart UI updates on the handler's thread by message code: 1 refreshes the adapter, reruns
 * initItemOrder and resets the select-all icon, 2 calls initData, and 0 only reruns initItemOrder.
 */
package com.dorsania.nongshang.fragment;

import android.os.Handler;
import android.os.Message;

import com.dorsania.nongshang.R;

class CartFragmentHandler extends Handler {
	final CartFragment fragment;

	CartFragmentHandler(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				fragment.adapter.notifyDataSetChanged();
				fragment.initItemOrder();
				// The select-all icon follows isCheckedAll: true gives selected_group, false gives
				// submit_order_unselected.
				if (fragment.isCheckedAll()) {
					fragment.selectAll.setImageResource(R.drawable.selected_group);
				} else {
					fragment.selectAll.setImageResource(R.drawable.submit_order_unselected);
				}
				break;
			case 2:
				fragment.initData();
				break;
			// Case 0 is listed last; any other code does nothing.
			case 0:
				fragment.initItemOrder();
		}
	}
}
