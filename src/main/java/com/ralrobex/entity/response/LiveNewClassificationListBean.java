package com.ralrobex.entity.response;

import java.io.Serializable;

public class LiveNewClassificationListBean implements Serializable {
}
