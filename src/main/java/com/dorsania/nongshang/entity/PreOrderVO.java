/*
 * Bundles what an order preview needs: an AmountVO with the retail, fixed and after-VIP prices,
 * and the list of CouponVO entries that can be applied.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;
import java.util.List;

public class PreOrderVO implements Serializable {
	
	//价格集合
	private AmountVO price;

	//能使用的优惠券
	private List<CouponVO> enableVoucherList;

	public List<CouponVO> getEnableVoucherList() {
		return enableVoucherList;
	}

	public void setEnableVoucherList(List<CouponVO> enableVoucherList) {
		this.enableVoucherList = enableVoucherList;
	}

	public AmountVO getPrice() {
		return price;
	}

	public void setPrice(AmountVO price) {
		this.price = price;
	}
	
}
