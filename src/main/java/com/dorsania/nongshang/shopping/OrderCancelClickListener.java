/*
 * Handles taps on the cancel-order confirmation dialog. Either button closes the dialog, and only
 * the left one posts a cancel request for the activity's current order.
 */
package com.dorsania.nongshang.shopping;

import android.view.View;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.UiUtils;
import com.loopj.android.http.RequestParams;

class OrderCancelClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	
	OrderCancelClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Clicks from any view other than the two dialog buttons do nothing.
		default:
			return;
		case R.id.right:
			UiUtils.dismissConfirmDialog();
			return;
		case R.id.left:
			UiUtils.dismissConfirmDialog();
			//取消订单
			RequestParams params = new RequestParams();
			params.add("orderId", this.activity.order.getId());
			// Request code 1 lets the detail screen's callback tell the cancel reply apart from
			// its other requests.
			NetworkClient.requestPost("http://shop.example:8180/shop/async/order/cancel", params,
					1, activity);
		}
	}
}
