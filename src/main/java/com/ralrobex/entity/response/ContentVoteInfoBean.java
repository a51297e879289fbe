package com.ralrobex.entity.response;

import java.io.Serializable;

public class ContentVoteInfoBean implements Serializable {
}
