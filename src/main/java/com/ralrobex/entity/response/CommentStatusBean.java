package com.ralrobex.entity.response;

import java.io.Serializable;

public class CommentStatusBean implements Serializable {
}
