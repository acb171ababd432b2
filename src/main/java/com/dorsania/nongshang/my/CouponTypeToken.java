/*
 * Gson TypeToken holding the List<CouponVO> type, so coupon JSON arrays can be parsed despite
 * erasure.
 */
package com.dorsania.nongshang.my;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.CouponVO;

import java.util.List;

class CouponTypeToken extends TypeToken<List<CouponVO>> {
    final CouponActivity activity;

    CouponTypeToken(CouponActivity activity) {
        this.activity = activity;
    }
}
