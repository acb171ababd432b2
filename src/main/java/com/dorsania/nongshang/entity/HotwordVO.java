/*
 * A serializable code paired with a display description, with read-only access to both.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;

public class HotwordVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String codeDesc;

    public String getCode() {
        return code;
    }

    public String getCodeDesc() {
        return codeDesc;
    }
}
