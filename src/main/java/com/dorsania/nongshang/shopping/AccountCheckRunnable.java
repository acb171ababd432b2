/*
 * Asks Alipay's PayTask whether an account exists and sends the boolean back to
 * PaymentChoiceActivity as a Message with what 2, which PaymentHandler shows as a toast.
 */
package com.dorsania.nongshang.shopping;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 检查支付宝账户是否存在的线程
 *
 */
class AccountCheckRunnable implements Runnable {

	final PaymentChoiceActivity activity;

	AccountCheckRunnable(PaymentChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask payTask = new PayTask(activity);
		// 调用查询接口，获取查询结果
		boolean isExist = payTask.checkAccountIfExist();

		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		activity.messageHandler.sendMessage(msg);
	}
}
