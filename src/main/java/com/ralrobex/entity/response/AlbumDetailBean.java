package com.ralrobex.entity.response;

import java.io.Serializable;

public class AlbumDetailBean implements Serializable {
}
