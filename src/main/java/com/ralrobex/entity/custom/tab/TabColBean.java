package com.ralrobex.entity.custom.tab;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class TabColBean extends ContainerItemBean {
}
