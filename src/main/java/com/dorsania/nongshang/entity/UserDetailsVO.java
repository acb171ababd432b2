/*
 * Profile data for the current user: nickname, avatar, birthday, sex and phone, a voucher value,
 * per-status order counts, and VIP level and detail objects. Unlike the other entities here it
 * does not implement Serializable.
 */
package com.dorsania.nongshang.entity;

public class UserDetailsVO {

    private String nickName;
    private String headIcon;
    /**
     * The birthday is a boxed Long, so it may be null when no birthday is set.
     */
    private Long birthday;
    private String sex;
    private String phone;
    private String voucher;
    /**
     * The order counts are strings, so they must be parsed before any numeric use.
     */
    private String orderUnpaidCount;
    private String orderOnshipCount;
    private String orderSIPNCount;
    private String orderAcceptCount;
    private VipVO vipVO;
    private VipDetailVO vipDetailVO;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVoucher() {
        return voucher;
    }

    public String getOrderUnpaidCount() {
        return orderUnpaidCount;
    }

    public String getOrderOnshipCount() {
        return orderOnshipCount;
    }

    public String getOrderSIPNCount() {
        return orderSIPNCount;
    }

    public String getOrderAcceptCount() {
        return orderAcceptCount;
    }

    public VipVO getVipVO() {
        return vipVO;
    }

    public void setVipVO(VipVO vipVO) {
        this.vipVO = vipVO;
    }

    /**
     * The VIP detail can be set here, but no getter for it is declared in this class.
     */
    public void setVipDetailVO(VipDetailVO vipDetailVO) {
        this.vipDetailVO = vipDetailVO;
    }
}
