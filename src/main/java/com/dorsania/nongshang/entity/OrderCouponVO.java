/*
 * A serializable wrapper that gives an order read-only access to one attached coupon.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;

public class OrderCouponVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private CouponVO userCoupons;

    public CouponVO getUserCoupons() {
        return userCoupons;
    }
}
