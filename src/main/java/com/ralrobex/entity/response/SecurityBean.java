package com.ralrobex.entity.response;

import java.io.Serializable;

public class SecurityBean implements Serializable {
}
