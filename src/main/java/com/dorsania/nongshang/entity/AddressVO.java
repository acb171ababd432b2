/*
 * Serializable record of one delivery address, held entirely as strings with plain getters and
 * setters; AddressListAdapter joins its province, city, district and street parts in that order
 * with no separator.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;

public class AddressVO implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String receiverName;
    private String receiverPhone;
    private String province;
    private String city;
    private String district;
    /**
     * The street-level part, shown after district.
     */
    private String address;
    /**
     * Kept as a string flag; AddressListAdapter treats only "Y" as the default address.
     */
    private String isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
