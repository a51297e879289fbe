package com.ralrobex.entity.custom.comp;

import java.io.Serializable;

public class OperateBean implements Serializable {
}
