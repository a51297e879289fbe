/*
 * Holds four String values for a store: its name and three addresses.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class BabyPocketTopBean implements Serializable {
    public String storeName;//店铺名称
    public String storeUrl;//店铺地址
    public String cartUrl;//购物车地址
    public String orderUrl;//订单地址
}
