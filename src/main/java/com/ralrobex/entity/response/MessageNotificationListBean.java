package com.ralrobex.entity.response;

import java.io.Serializable;

public class MessageNotificationListBean implements Serializable {
}
