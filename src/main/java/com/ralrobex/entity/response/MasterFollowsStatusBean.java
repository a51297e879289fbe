package com.ralrobex.entity.response;

import java.io.Serializable;

public class MasterFollowsStatusBean implements Serializable {
}
