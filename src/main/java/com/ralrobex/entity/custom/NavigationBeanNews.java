package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class NavigationBeanNews extends ContainerItemBean {
}
