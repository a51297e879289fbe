package com.ralrobex.entity.custom.alipayauth.payMall.response;

import java.io.Serializable;

public class PayMallExtra implements Serializable {
}
