package com.ralrobex.entity.response;

import java.io.Serializable;

public class BindCollectEventBean implements Serializable {
}
