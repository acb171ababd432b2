/*
 * A serializable coupon record: an id, a status, a deduction, a spending threshold, a validity
 * window, and an optional brand or category restriction. Only the id and the status can be changed
 * after the object is filled.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String status;
    /**
     * The deduction is a double while the threshold is a BigDecimal, so mixing the two in
     * arithmetic needs an explicit conversion.
     */
    private double deduction;
    private BigDecimal limitAmount;
    /**
     * Start and end times are kept as raw strings and are not parsed here.
     */
    private String startTime;
    private String endTime;
    private BrandVO limitBrand;
    private CategoryVO limitCategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getDeduction() {
        return deduction;
    }

    public BigDecimal getLimitAmount() {
        return limitAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public BrandVO getLimitBrand() {
        return limitBrand;
    }

    public CategoryVO getLimitCategory() {
        return limitCategory;
    }
}
