/*
 * Callback for a tapped keyword or a chosen tab index, both passed as strings.
 */
package com.ralrobex.search.index.listener;

public interface ISearchClickKeywordOrTabCheckListener {

    void onClickKeyword(String keyword);

    void onCheckTabIndex(String tabIndex);

}
