package com.ralrobex.entity.response;

import java.io.Serializable;

public class BaseListBean<T> implements Serializable {
}
