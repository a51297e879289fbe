package com.ralrobex.entity.custom.tab;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class TabBean implements MultiItemEntity, Serializable {
}
