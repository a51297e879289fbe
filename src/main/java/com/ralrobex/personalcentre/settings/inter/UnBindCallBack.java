/*
 * Declares a single no-argument, no-result callback method, unbind, for implementers to supply.
 */
package com.ralrobex.personalcentre.settings.inter;

public interface UnBindCallBack {
    void unbind();
}
