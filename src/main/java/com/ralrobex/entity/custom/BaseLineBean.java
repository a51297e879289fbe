package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.item.ItemBean;

public class BaseLineBean extends ItemBean {
}
