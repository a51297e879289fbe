package com.ralrobex.entity.response;

import java.io.Serializable;

public class CommentListBean implements Serializable {
}
