package com.ralrobex.entity.custom.alipayauth.consult;

import java.io.Serializable;

public class PayOption implements Serializable {
}
