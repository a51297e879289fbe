package com.ralrobex.entity.response;

import java.io.Serializable;

public class MasterInfoBean implements Serializable {
}
