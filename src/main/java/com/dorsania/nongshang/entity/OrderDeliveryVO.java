/*
 * A serializable delivery record for an order: receiver name and phone, a
 * province–city–district–address split, and the courier's tracking number and company name. Every
 * field is read-only here.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;

public class OrderDeliveryVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String receiverName;
    private String receiverPhone;
    /**
     * The location is kept in four separate parts, so a full address has to be assembled by the
     * caller.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String expressNo;
    private String expressCompName;

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressCompName() {
        return expressCompName;
    }
}
