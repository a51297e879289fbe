package com.ralrobex.entity.custom;

import java.io.Serializable;

public class SelectMediaBean implements Serializable {
}
