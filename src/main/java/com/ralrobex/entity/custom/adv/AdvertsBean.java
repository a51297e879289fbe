package com.ralrobex.entity.custom.adv;

import java.io.Serializable;

public class AdvertsBean implements Serializable {
}
