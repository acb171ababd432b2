/*
 * Holds three BigDecimal amounts for one order price (retail, fixed, and the amount after the VIP
 * price) with plain getters and setters and no checks; PreOrderVO carries one of these as its
 * price.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class AmountVO implements Serializable {
	//零售价
	private BigDecimal retailAumount;
	
	//定价
	private BigDecimal fixedAmount;
	
	//会员价格后
	private BigDecimal afterVipAmount;

	public BigDecimal getRetailAumount() {
		return retailAumount;
	}

	public void setRetailAumount(BigDecimal retailAumount) {
		this.retailAumount = retailAumount;
	}

	public BigDecimal getFixedAmount() {
		return fixedAmount;
	}

	public void setFixedAmount(BigDecimal fixedAmount) {
		this.fixedAmount = fixedAmount;
	}

	public BigDecimal getAfterVipAmount() {
		return afterVipAmount;
	}

	public void setAfterVipAmount(BigDecimal afterVipAmount) {
		this.afterVipAmount = afterVipAmount;
	}
	
}
