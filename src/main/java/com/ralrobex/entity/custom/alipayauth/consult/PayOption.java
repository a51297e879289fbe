/*
 * Describes one payment option by a code and a display name, with an enabled flag that reads false
 * until set.
 */
package com.ralrobex.entity.custom.alipayauth.consult;

import java.io.Serializable;

public class PayOption implements Serializable {
    private String code;
    private String name;
    private boolean enabled;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The boolean accessor uses the is prefix, so JavaBeans-style mappers see the property as
     * enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
