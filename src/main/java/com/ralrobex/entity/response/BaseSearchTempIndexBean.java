package com.ralrobex.entity.response;

import java.io.Serializable;

public class BaseSearchTempIndexBean implements Serializable {
}
