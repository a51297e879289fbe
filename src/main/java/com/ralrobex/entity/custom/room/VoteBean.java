package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class VoteBean implements Serializable {
}
