package com.ralrobex.entity.response;

import java.io.Serializable;

public class BaseSplitIndexBean<T> implements Serializable {
}
