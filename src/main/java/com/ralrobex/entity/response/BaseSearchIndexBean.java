package com.ralrobex.entity.response;

import java.io.Serializable;

public class BaseSearchIndexBean implements Serializable {
}
