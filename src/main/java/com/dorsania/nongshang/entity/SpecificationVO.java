/*
 * A serializable product-specification tree. The type lists each attribute name with all of its
 * possible values. Each SKU carries its own price, an optional fixed discount price, and one
 * chosen value per attribute name. All nested classes are static, so each can be serialized and
 * used on its own.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SpecificationVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Type type;
    private List<Sku> skus;

    public Type getType() {
        return type;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    /**
     * Holds the full set of selectable attributes for the product.
     */
    public static class Type implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<Attr> attr;

        public List<Attr> getAttr() {
            return attr;
        }
    }

    /**
     * One attribute name together with every value it may take.
     */
    public static class Attr implements Serializable {
        private static final long serialVersionUID = 1L;

        private String attrName;
        private List<String> attrValue;

        public String getAttrName() {
            return attrName;
        }

        public List<String> getAttrValue() {
            return attrValue;
        }
    }

    /**
     * One concrete variant: its id, its retail price, optional discount information, and the
     * attribute values that identify it.
     */
    public static class Sku implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private BigDecimal retailPrice;
        private DiscountInfo discountInfo;
        private List<SkuAttr> skuAttrs;

        public String getId() {
            return id;
        }

        public BigDecimal getRetailPrice() {
            return retailPrice;
        }

        public DiscountInfo getDiscountInfo() {
            return discountInfo;
        }

        public List<SkuAttr> getSkuAttrs() {
            return skuAttrs;
        }
    }

    /**
     * Shaped like Attr but with a single value, so it marks exactly one choice per attribute name
     * for this SKU.
     */
    public static class SkuAttr implements Serializable {
        private static final long serialVersionUID = 1L;

        private String attrName;
        private String attrValue;

        public String getAttrName() {
            return attrName;
        }

        public String getAttrValue() {
            return attrValue;
        }
    }

    /**
     * The fixed price sits in its own object, so a SKU without a discount can leave discountInfo
     * null rather than carry a zero price.
     */
    public static class DiscountInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private BigDecimal fixedPrice;

        public BigDecimal getFixedPrice() {
            return fixedPrice;
        }
    }
}
