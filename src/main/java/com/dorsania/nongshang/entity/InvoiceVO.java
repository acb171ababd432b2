/*
 * A serializable holder for one invoice title, which can be read and replaced.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;

public class InvoiceVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String invoiceTitle;

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
}
