package com.ralrobex.entity.request;

import java.io.Serializable;

public class RequestPageBean implements Serializable {
}
