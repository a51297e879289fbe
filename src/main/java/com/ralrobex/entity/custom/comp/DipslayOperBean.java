package com.ralrobex.entity.custom.comp;

import java.io.Serializable;

public class DipslayOperBean implements Serializable {
}
