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

    /** The answer of the payment now under way (PayActivity asks); afterwards it is "not paid" again. */
    public static synchronized String takeResult() {
        String payResult = nextResult;
        nextResult = NOT_PAID;
        return payResult;
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
            String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
