/*
 * Handler bound to CanReceivedCouponActivity; every message falls through to the base Handler, so
 * none has an effect here.
 */
package com.dorsania.nongshang.my;

import android.os.Handler;
import android.os.Message;

class CanReceivedCouponHandler extends Handler {
    final CanReceivedCouponActivity activity;

    CanReceivedCouponHandler(CanReceivedCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
