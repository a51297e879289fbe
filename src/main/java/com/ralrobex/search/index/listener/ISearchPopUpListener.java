/*
 * Callbacks for search pop-up data: pop-up material looked up by ID, pop-up keywords, and rotating
 * hint words. The material callbacks return the source ID and update flag that were passed into
 * the request.
 */
package com.ralrobex.search.index.listener;

import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

/**
 * 弹窗搜索监听器
 */
public interface ISearchPopUpListener extends IVMCallback {

    void onGetPoppFailed(String id, boolean isUpdatePopId);

    void onGetPoppSuccess(PopUpsBean pop, String id, boolean isUpdatePopId);

    void onGetPoppKeywordsSuccess(List<SearchPopUpKeywordsBean> list);

    void onGetSearchHintsSuccess(List<String> list);

    void onGetSearchHintsFailure();

}
