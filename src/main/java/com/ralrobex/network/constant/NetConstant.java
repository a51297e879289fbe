/*
 * Network type codes kept as the strings "0", "1" and "2" rather than ints.
 */
package com.ralrobex.network.constant;

public abstract class NetConstant {

    public static final String NET_CELL_TYPE = "0";//移动网络
    public static final String NET_WIFI_TYPE = "1";
    public static final String NET_ERROR_TYPE = "2";
}
