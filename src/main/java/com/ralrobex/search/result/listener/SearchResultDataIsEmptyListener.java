/*
 * Callbacks signalling whether search result data is empty or non-empty.
 */
package com.ralrobex.search.result.listener;

public interface SearchResultDataIsEmptyListener {
    void onSearchResultDataIsEmpty();
    void onSearchResultDataNotEmpty();
}
