/*
 * Reloads the order list whenever any message reaches this handler, using the activity's current
 * status filter; the message contents are ignored.
 */
package com.dorsania.nongshang.shopping;

import android.os.Handler;
import android.os.Message;

class MyOrdersHandler extends Handler {
	final MyOrdersActivity activity;
	
	MyOrdersHandler(MyOrdersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		this.activity.requestOrders(this.activity.status);
	}
}
