package com.ralrobex.entity.custom.label;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class Label01Bean extends ContainerItemBean {
}
