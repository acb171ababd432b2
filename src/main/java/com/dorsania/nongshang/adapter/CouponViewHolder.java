/*
 * Caches the text views and check icon of one coupon row for SelectableCouponAdapter.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponViewHolder {
    TextView deductionText;
    TextView startDateText;
    TextView endDateText;
    TextView conditionText;
    ImageView checkIcon;
	final SelectableCouponAdapter couponAdapter;

    CouponViewHolder(SelectableCouponAdapter couponAdapter){
		this.couponAdapter = couponAdapter;
    }
}
