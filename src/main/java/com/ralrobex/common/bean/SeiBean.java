package com.ralrobex.common.bean;

import java.io.Serializable;

public class SeiBean implements Serializable {
}
