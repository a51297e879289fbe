package com.ralrobex.entity.custom.alipayauth;

import java.io.Serializable;

public class AlipayUserInfoBean implements Serializable {
}
