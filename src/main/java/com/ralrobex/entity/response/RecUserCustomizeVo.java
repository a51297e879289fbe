/*
 * Holds a single int flag, ifCustom, with a getter and setter; it reads 0 until set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class RecUserCustomizeVo implements Serializable {
    private int ifCustom;

    public int getIfCustom() {
        return ifCustom;
    }

    public void setIfCustom(int ifCustom) {
        this.ifCustom = ifCustom;
    }
}
