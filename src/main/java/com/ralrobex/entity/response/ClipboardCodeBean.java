/*
 * Holds seven String fields, including URLs and share text; isLogin is kept as a String, not a
 * boolean.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ClipboardCodeBean implements Serializable {
    public String btnUrl;  //h5
    public String guideTiltle;
    public String guideUrl;
    public String innerUrl;
    public String isLogin;
    public String shareContent;
    public String shareOid;
}
