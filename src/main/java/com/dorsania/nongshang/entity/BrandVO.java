/*
 * Carries a brand's id, Chinese and English names, logo icon and url, with plain accessors;
 * equality is decided by id alone.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;

public class BrandVO implements Serializable {

    private String id;
    private String nameCN;
    private String nameEN;
    private String logoIcon;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getLogoIcon() {
        return logoIcon;
    }

    public void setLogoIcon(String logoIcon) {
        this.logoIcon = logoIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BrandVO() {
        super();
    }

    /**
     * Sets id to an empty string rather than leaving it null, so equals called on this object can
     * compare ids; the other fields stay null.
     */
    public BrandVO(String nameCN) {
        this.nameCN = nameCN;
        this.id = "";
    }

    public BrandVO(String id, String nameCN, String nameEN, String logoIcon, String url) {
        super();
        this.id = id;
        this.nameCN = nameCN;
        this.nameEN = nameEN;
        this.logoIcon = logoIcon;
        this.url = url;
    }

    /**
     * Two BrandVO objects are equal when their getId() values match; for null or any other type it
     * falls back to Object.equals, so the result is an identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BrandVO)) {
            return super.equals(o);
        }
        BrandVO brandVO = (BrandVO) o;
        return getId().equals(brandVO.getId());
    }
}
