/*
 * Carries one product for a detail view: id, name, summary, a main image url plus a list of
 * further image urls, retail and fixed prices as strings, sales volume, and a list of recommended
 * products of the same type, so the structure can nest. Identity is by productId only.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String summary;
    private String productId;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<String> getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(ArrayList<String> imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public List<ProductDetailVO> getRecommItems() {
        return recommItems;
    }

    public void setRecommItems(List<ProductDetailVO> recommItems) {
        this.recommItems = recommItems;
    }

    /**
     * Fields are declared after the accessors; prices are strings here, unlike the BigDecimal
     * amounts in AmountVO.
     */
    private String productName;
    private String imageUrl;
    private ArrayList<String> imagesUrl;
    private String retailPrice;
    private String fixedPrice;
    private int salesVolume;
    private List<ProductDetailVO> recommItems;

    public ProductDetailVO() {
    }

    /**
     * Sets every field except summary, which stays null until setSummary; both lists are stored as
     * passed, not copied.
     */
    public ProductDetailVO(String productId, String productName, String imageUrl, ArrayList<String> imagesUrl, String retailPrice, String fixedPrice, int salesVolume,List<ProductDetailVO> recommItems) {

        this.productId = productId;
        this.productName = productName;
        this.imageUrl = imageUrl;
        this.imagesUrl = imagesUrl;
        this.retailPrice = retailPrice;
        this.fixedPrice = fixedPrice;
        this.salesVolume = salesVolume;
        this.recommItems = recommItems;
    }

    /**
     * Returns true only when o is a ProductDetailVO whose productId is non-null and equal to this
     * one's; if o's id is null the result is false even when o is this object. Example: ids "p1"
     * and "p1" give true; "p1" and null give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ProductDetailVO))
            return false;

        ProductDetailVO product = (ProductDetailVO) o;

        if (product.getProductId() == null || !product.getProductId().equals(getProductId()))
            return false;

        return true;
    }
}
