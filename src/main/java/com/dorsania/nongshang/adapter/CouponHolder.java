/*
 * Caches the six views of one coupon row so CouponAdapter can rebind a recycled row without
 * looking them up again. It also keeps the adapter that created it.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponHolder {
	TextView amountText; // 金额
	TextView titleText; // 标题
	TextView endTimeText; // 结束时间
	TextView startTimeText; // 开始时间
	TextView descriptionText; // 描述
	ImageView statusIcon; // 状态
	final CouponAdapter adapter;

	CouponHolder(CouponAdapter couponAdapter) {
		this.adapter = couponAdapter;
	}

}
