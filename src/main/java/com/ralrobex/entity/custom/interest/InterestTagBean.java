package com.ralrobex.entity.custom.interest;

import java.io.Serializable;

public class InterestTagBean implements Serializable {
}
