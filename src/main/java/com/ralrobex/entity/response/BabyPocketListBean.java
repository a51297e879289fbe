/*
 * Wraps one page of BabyInfoBean entries, with total and size kept as strings.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class BabyPocketListBean implements Serializable {
    public String total;
    public String size;
    public List<BabyInfoBean> esLiveSessionVOMicroServicePage;
}
