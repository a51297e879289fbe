/*
 * An empty BaseBean subclass that adds no fields or methods.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class GrowthCalculationBean extends BaseBean {
}
