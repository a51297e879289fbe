/*
 * Callback that receives the hot search word list for the search home page, or an error message
 * when the request fails.
 */
package com.ralrobex.search.index.listener;

import com.ralrobex.entity.response.SearchHotWordsBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface SearchIndexListener extends IVMCallback {

    void onGetDateSuccess(List<SearchHotWordsBean> list);

    void onFailed(String msg);

}
