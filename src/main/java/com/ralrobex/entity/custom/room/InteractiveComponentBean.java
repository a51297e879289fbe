/*
 * Pairs a component type string with a styleUrl; this class defines no fixed set of type values
 * and checks neither field.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class InteractiveComponentBean implements Serializable {
    private String styleUrl;
    private String type;

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
