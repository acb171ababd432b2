/*
 * Forwards a tap to OrderAdapter.handleOrderAction with the order bound at construction; the
 * tapped view must be a TextView for the cast.
 */
package com.dorsania.nongshang.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorsania.nongshang.entity.OrderVO;

class OrderDetailClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	private final OrderVO order;

	OrderDetailClickListener(OrderAdapter adapter, OrderVO order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		adapter.handleOrderAction((TextView) v, order);
	}
}
