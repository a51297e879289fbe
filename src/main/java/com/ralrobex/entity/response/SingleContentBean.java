package com.ralrobex.entity.response;

import java.io.Serializable;

public class SingleContentBean implements Serializable {
}
