package com.ralrobex.entity.response;

import java.io.Serializable;

public class SearchVideoBean implements Serializable {
}
