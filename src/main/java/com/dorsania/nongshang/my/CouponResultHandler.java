/*
 * Handles actions from the coupon list. Message 2 carries the chosen CouponVO, which goes back to
 * the caller under the CHOOSE_COUPON extra with result code 7, and then the coupon screen closes.
 */
package com.dorsania.nongshang.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorsania.nongshang.entity.CouponVO;

/**
 * 列表操作结果处理
 */
class CouponResultHandler extends Handler {
    final CouponActivity activity;

    CouponResultHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2: {
                // 使用
                CouponVO coupon = (CouponVO) message.obj;
                Intent intent = new Intent();
                // putExtra returns the same Intent, so the coupon travels with this result.
                activity.setResult(7, intent.putExtra("CHOOSE_COUPON", coupon));
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
