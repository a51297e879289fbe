package com.ralrobex.entity;

import java.io.Serializable;

public class LoginDataBean implements Serializable {
}
