/*
 * Receives results from the payment and account-check runnables and turns them into UI actions for
 * PaymentChoiceActivity on the handler's thread. A message with what 1 carries the raw pay result
 * string, which is parsed through PayResult. A message with what 2 carries the account-check
 * boolean, which is shown as a toast.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.alipay.PayResult;

/**
 * 支付结果handler
 */
class PaymentHandler extends Handler {

    final PaymentChoiceActivity activity;

    PaymentHandler(PaymentChoiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 1:

            PayResult payResult = new PayResult((String) msg.obj);

            // 同步返回需要验证的信息
            payResult.getResult();
            // 同步返回结果
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
            	// On success, the activities stacked above MainActivity.instance are finished
            	// first. The order is marked ONSHIP before it goes into the bundle, so
            	// OrderSuccessActivity receives the updated status. Then this activity finishes.
            	activity.app.finishActivitiesAbove(MainActivity.instance);
            	Intent it = new Intent(activity, OrderSuccessActivity.class);
            	Bundle bundle = new Bundle();
            	activity.order.setStatus("ONSHIP");
        		bundle.putSerializable("MAKE_ORDER", activity.order);
        		it.putExtras(bundle);
            	activity.startActivity(it);
            	activity.finish();
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                // "8000"代表支付结果确认中
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    // 其他值视为支付失败
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
                            .show();

                }
            }
            break;
        case 2:
            Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                    .show();
            break;
        // Message codes other than 1 and 2 are ignored.
        default:
            break;
        }
    }
}
