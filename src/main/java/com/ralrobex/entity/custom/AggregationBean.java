package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class AggregationBean extends ContainerItemBean {
}
