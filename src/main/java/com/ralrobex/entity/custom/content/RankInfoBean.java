package com.ralrobex.entity.custom.content;

import java.io.Serializable;

public class RankInfoBean implements Serializable {
}
