/*
 * A serializable order record made of identity, status, payment method, creation time and monetary
 * totals, plus nested delivery, invoice, coupon and line-item objects. Only the status can be
 * changed after loading.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;
import java.util.List;

public class OrderVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String tradeNo;
    private String status;
    private String paymentMethod;
    /**
     * The creation time is a raw string and is not parsed.
     */
    private String createDt;
    /**
     * The amount, freight and paid amount are doubles, but the VIP discount is a string, so it
     * must be converted before it can take part in any calculation with them.
     */
    private double amount;
    private double freight;
    private double paidAmount;
    private String vipDiscountAmount;
    private OrderDeliveryVO orderDelivery;
    private InvoiceVO orderInvoice;
    private OrderCouponVO ordersCoupons;
    private List<CartItemVO> orderItems;

    public String getId() {
        return id;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This is the only setter, so a status change can be applied in place without rebuilding the
     * order.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCreateDt() {
        return createDt;
    }

    public double getAmount() {
        return amount;
    }

    public double getFreight() {
        return freight;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public String getVipDiscountAmount() {
        return vipDiscountAmount;
    }

    public OrderDeliveryVO getOrderDelivery() {
        return orderDelivery;
    }

    public InvoiceVO getOrderInvoice() {
        return orderInvoice;
    }

    public OrderCouponVO getOrdersCoupons() {
        return ordersCoupons;
    }

    public List<CartItemVO> getOrderItems() {
        return orderItems;
    }
}
