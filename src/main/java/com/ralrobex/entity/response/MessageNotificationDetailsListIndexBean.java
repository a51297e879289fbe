/*
 * Binds BaseListBean to MessageNotificationDetailsListBean items and adds no members of its own.
 */
package com.ralrobex.entity.response;

public class MessageNotificationDetailsListIndexBean extends BaseListBean<MessageNotificationDetailsListBean> {
}
