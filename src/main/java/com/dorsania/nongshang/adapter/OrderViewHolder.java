/*
 * Caches one order row's text views and item container for OrderAdapter, and keeps that adapter.
 */
package com.dorsania.nongshang.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder {
	TextView statusText;
	TextView tagText;
	TextView payButton;
	TextView cancelButton;
	TextView amountText;
	LinearLayout itemsLayout;
	final OrderAdapter adapter;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}
}
