/*
 * Binds BaseListBean to MessageNotificationListBean items and adds no members of its own.
 */
package com.ralrobex.entity.response;

public class MessageNotificationListIndexBean extends BaseListBean<MessageNotificationListBean> {
}
