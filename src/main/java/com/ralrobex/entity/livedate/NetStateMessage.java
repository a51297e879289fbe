package com.ralrobex.entity.livedate;

import java.io.Serializable;

public class NetStateMessage implements Serializable {
}
