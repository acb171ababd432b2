/*
 * Calls Alipay's pay with the prepared order string and posts the returned result string to the
 * activity's messageHandler as what 1, the code PaymentHandler parses into a PayResult.
 */
package com.dorsania.nongshang.shopping;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 开启支付的线程
 *
 */
class PaymentRunnable implements Runnable {

	final PaymentChoiceActivity activity;
	private final String orderInfo;

	PaymentRunnable(PaymentChoiceActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.messageHandler.sendMessage(msg);
	}
}
