package com.ralrobex.entity.response;

import java.io.Serializable;

public class LiveImMeesageTypeBean implements Serializable {
}
