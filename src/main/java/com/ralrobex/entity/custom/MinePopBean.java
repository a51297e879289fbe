package com.ralrobex.entity.custom;

import java.io.Serializable;

public class MinePopBean implements Serializable {
}
