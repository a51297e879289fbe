package com.ralrobex.entity.response;

import java.io.Serializable;

public class ForgetCipherBean implements Serializable {
}
