package com.ralrobex.entity.custom.comp;

import java.io.Serializable;

public class GroupBean implements Serializable {
}
