package com.ralrobex.entity.response;

/*
*   收藏列表封装对象
* */
public class CollectListIndexBean extends BaseSplitIndexBean<CollectBean> {

}
