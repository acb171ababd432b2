/*
 * Serializable cart line holding a product's identity, images, quantity, two prices, discount info
 * and SKU attributes, the last two typed by nested classes of SpecificationVO. Only id and
 * quantity can be set here; the other fields have getters only.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class BaseCartItemVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String productId;
    private String productName;
    private String imageUrl;
    private String thumbUrl;
    /**
     * A primitive, so an unset quantity reads as 0 rather than null.
     */
    private int quantity;
    /**
     * BigDecimal prices are null until filled, and should be compared with compareTo, since equals
     * also compares scale, e.g. 1.0 and 1.00 differ.
     */
    private BigDecimal fixedPrice;
    private BigDecimal retailPrice;
    private SpecificationVO.DiscountInfo discountInfo;
    private List<SpecificationVO.SkuAttr> skuAttrs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getFixedPrice() {
        return fixedPrice;
    }

    public BigDecimal getRetailPrice() {
        return retailPrice;
    }

    public SpecificationVO.DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public List<SpecificationVO.SkuAttr> getSkuAttrs() {
        return skuAttrs;
    }
}
