package com.ralrobex.entity.response;

import java.io.Serializable;

public class ShortVideoCollectAndLikeBean implements Serializable {
}
