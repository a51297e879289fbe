package com.ralrobex.entity.response;

import java.io.Serializable;

public class SearchPopUpKeywordsBean implements Serializable {
}
