// Stand-in for the UnionPay payment SDK's UPPayAssistEx (billing, not served by any registry
// here). It opens the stand-in payment screen for a result, which answers "cancel". Only a test's
// own call to setNextResult makes the next payment answer another result, e.g. "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    private static final String NOT_PAID = "cancel";
    private static final int REQUEST_CODE = 10;
    private static String nextResult = NOT_PAID;

    public static synchronized void setNextResult(String payResult) {
        nextResult = payResult;
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
            String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        synchronized (UPPayAssistEx.class) {
            intent.putExtra("pay_result", nextResult);
            nextResult = NOT_PAID;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
