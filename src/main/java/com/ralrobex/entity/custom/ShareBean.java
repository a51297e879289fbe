package com.ralrobex.entity.custom;

import java.io.Serializable;

public class ShareBean implements Serializable {
}
