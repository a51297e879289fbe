package com.ralrobex.entity.custom.alipayauth.consult;

import java.io.Serializable;

public class ConsultResponseBean implements Serializable {
}
