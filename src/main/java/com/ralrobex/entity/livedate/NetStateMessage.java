/*
 * Wraps one type string, set by the constructor and still writable through the public field.
 */
package com.ralrobex.entity.livedate;

import java.io.Serializable;

public class NetStateMessage implements Serializable {
    public String type;

    public NetStateMessage(String type) {
        this.type = type;
    }
}
