/*
 * Adds nothing to ContainerItemBean; it only gives that data a distinct type.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class FeedBeanNews extends ContainerItemBean {
}
