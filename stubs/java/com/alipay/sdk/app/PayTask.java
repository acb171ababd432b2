// Stand-in for the Alipay SDK's PayTask (billing, not served by any registry here). It answers
// "not paid" (resultStatus 6001, cancelled by the user). Only a test's own call to
// setNextResultStatus makes the next pay() answer another status, e.g. "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String NOT_PAID = "6001";
    private static String nextResultStatus = NOT_PAID;

    public PayTask(Activity activity) {
    }

    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String resultStatus = nextResultStatus;
        nextResultStatus = NOT_PAID;
        return resultStatus;
    }

    public String pay(String orderInfo) {
        String resultStatus = takeNextResultStatus();
        if (NOT_PAID.equals(resultStatus)) {
            return "resultStatus={" + resultStatus + "};memo={用户中途取消};result={}";
        }
        return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
    }

    /**
     * Always false here, whereas the real SDK reports whether an Alipay account is present on the
     * device.
     */
    public boolean checkAccountIfExist() {
        return false;
    }
}
