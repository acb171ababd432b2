/*
 * Handles a tap in the confirm dialog: the dialog is always dismissed, and only the left button
 * posts the tapped order's id to the cancel endpoint, with the adapter as the response handler.
 */
package com.dorsania.nongshang.adapter;

import android.view.View;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.UiUtils;
import com.loopj.android.http.RequestParams;

class CancelOrderClickListener implements View.OnClickListener {
	final OrderAdapter adapter;

	CancelOrderClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		UiUtils.dismissConfirmDialog();
		if (v.getId() == R.id.left) {
			RequestParams params = new RequestParams();
			// The button's tag must hold the OrderVO, or the cast fails.
			params.add("orderId", ((OrderVO) v.getTag()).getId());
			NetworkClient.requestPost("http://shop.example:8180/shop/async/order/cancel", params, 1, adapter);
		}
	}
}
