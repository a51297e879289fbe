package com.ralrobex.entity.response;

import java.io.Serializable;

public class CollectBean implements Serializable {
}
