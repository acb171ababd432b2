/*
 * Gson TypeToken holding List<CouponVO>, giving the full generic type needed to parse coupon
 * arrays from JSON.
 */
package com.dorsania.nongshang.my;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.CouponVO;

import java.util.List;

class CanReceivedCouponTypeToken extends TypeToken<List<CouponVO>> {
    final CanReceivedCouponActivity activity;

    CanReceivedCouponTypeToken(CanReceivedCouponActivity activity) {
        this.activity = activity;
    }
}
