/*
 * On click, posts message code 2 carrying this coupon to SelectableCouponAdapter's Handler,
 * leaving the response to whatever handles that Handler's messages.
 */
package com.dorsania.nongshang.adapter;

import android.os.Message;
import android.view.View;

import com.dorsania.nongshang.entity.CouponVO;

class CouponClickListener implements View.OnClickListener {
    private final CouponVO coupon;
	final SelectableCouponAdapter couponAdapter;

    CouponClickListener(SelectableCouponAdapter couponAdapter,CouponVO coupon) {
		this.couponAdapter = couponAdapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = coupon;
		couponAdapter.handler.sendMessage(msg);
    }
}
