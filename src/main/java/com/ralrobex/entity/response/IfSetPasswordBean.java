/*
 * Holds hasSet as a String, so callers compare its text rather than a boolean.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class IfSetPasswordBean implements Serializable {
    private String hasSet;

    public String getHasSet() {
        return hasSet;
    }

    public void setHasSet(String hasSet) {
        this.hasSet = hasSet;
    }
}
