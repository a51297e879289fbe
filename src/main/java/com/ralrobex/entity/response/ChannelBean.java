package com.ralrobex.entity.response;

import java.io.Serializable;

public class ChannelBean implements Serializable {
}
