package com.ralrobex.entity.custom.subject;

import java.io.Serializable;

public class AreaSubjectBean implements Serializable {
}
