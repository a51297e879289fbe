package com.ralrobex.entity.response;

import java.io.Serializable;

public class BatchVideoStatusBean implements Serializable {
}
