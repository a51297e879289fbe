/*
 * Callbacks that a search input box sends to its host, one for each user action on the box.
 */
package com.ralrobex.search.index.listener;

/**
 * 搜索输入框回调：清空、文本变化、提交、取消、语音搜索
 */
public interface ISearchInputListener {

    void onClearText();

    void onQueryTextChange(String newText);

    void onQueryTextSubmit(String query);

    void onCancel();

    void onSearchByAI();
}
