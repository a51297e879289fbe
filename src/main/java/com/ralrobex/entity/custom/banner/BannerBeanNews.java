package com.ralrobex.entity.custom.banner;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class BannerBeanNews extends ContainerItemBean {
}
