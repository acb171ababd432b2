/*
 * Extends BaseCartItemVO with a product attribute string, a checked flag and a status;
 * CartFragment only selects, totals and checks out items whose status equals "A" ignoring case,
 * and removes items from its list through this id-based equals.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;

public class CartItemVO extends BaseCartItemVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productAttr;

    public String getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(String productAttr) {
        this.productAttr = productAttr;
    }

    private boolean checked;

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Equal when ids match, so List.remove finds an item by id.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CartItemVO)) {
            return super.equals(o);
        }

        CartItemVO cartItem = (CartItemVO) o;
        return getId().equals(cartItem.getId());
    }
}
