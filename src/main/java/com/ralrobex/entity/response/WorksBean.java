package com.ralrobex.entity.response;

import java.io.Serializable;

public class WorksBean implements Serializable {
}
