package com.ralrobex.entity.response;

import java.io.Serializable;

public class VideoActivityBean implements Serializable {
}
