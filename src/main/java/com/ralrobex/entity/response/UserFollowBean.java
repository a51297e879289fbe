package com.ralrobex.entity.response;

import java.io.Serializable;

public class UserFollowBean implements Serializable {
}
