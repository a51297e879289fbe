package com.ralrobex.entity.response;

import java.io.Serializable;

public class ContentVideoBean implements Serializable {
}
