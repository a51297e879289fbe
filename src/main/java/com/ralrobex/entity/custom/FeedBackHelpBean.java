package com.ralrobex.entity.custom;

import java.io.Serializable;

public class FeedBackHelpBean implements Serializable {
}
