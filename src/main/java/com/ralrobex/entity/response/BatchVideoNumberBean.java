package com.ralrobex.entity.response;

import java.io.Serializable;

public class BatchVideoNumberBean implements Serializable {
}
