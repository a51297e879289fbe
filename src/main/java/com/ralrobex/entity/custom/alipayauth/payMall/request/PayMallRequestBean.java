package com.ralrobex.entity.custom.alipayauth.payMall.request;

import java.io.Serializable;

public class PayMallRequestBean implements Serializable {
}
