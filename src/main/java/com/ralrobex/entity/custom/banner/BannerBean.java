/*
 * Outer Serializable type whose only member is an empty static nested DataBean.
 */
package com.ralrobex.entity.custom.banner;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public static class DataBean implements Serializable {
    }
}
