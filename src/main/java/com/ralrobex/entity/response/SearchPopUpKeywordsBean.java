/*
 * Pairs a keyword's id with its searchKeyword text, both strings stored and returned unchanged by
 * plain accessors and null until set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class SearchPopUpKeywordsBean implements Serializable {
    private String id;
    private String searchKeyword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
