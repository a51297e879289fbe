package com.ralrobex.entity.custom.content;

import java.io.Serializable;

public class ProgramInfoBean implements Serializable {
}
