/*
 * On click, posts message code 2 with its coupon to SelectableCouponAdapter's Handler, the same
 * message CouponClickListener sends, so the receiver cannot tell the two apart.
 */
package com.dorsania.nongshang.adapter;

import android.os.Message;
import android.view.View;

import com.dorsania.nongshang.entity.CouponVO;

class CouponSelectListener implements View.OnClickListener {
    private final CouponVO coupon;
	final SelectableCouponAdapter couponAdapter;

    CouponSelectListener(SelectableCouponAdapter couponAdapter,CouponVO coupon){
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
