package com.ralrobex.entity.custom.comp;

import java.io.Serializable;

public class TopicInfoBean implements Serializable {
}
