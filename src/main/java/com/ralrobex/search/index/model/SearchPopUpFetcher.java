/*
 * Runs three independent requests for search pop-up data, and each reports to the listener passed
 * into that call rather than to stored state. Keyword lists go to onGetPoppKeywordsSuccess, and
 * their failures are dropped. Material lookups by ID report success or failure and return the
 * caller's source and update flag unchanged. Hint words report success or failure. A null listener
 * turns every callback into a no-op.
 */
package com.ralrobex.search.index.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.index.listener.ISearchPopUpListener;

import java.util.List;

/**
 * 首页弹窗微件
 */
public class SearchPopUpFetcher extends BaseDataFetcher {

    /**
     * 弹窗搜索
     *
     * @param listener
     */
    public void searchPopUpKeywordsList(ISearchPopUpListener listener) {
        request(getRetrofit().searchPopUpWordsList(), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            @Override
            public void onSuccess(Object object) {
                dispatchKeywordsSuccess((List<SearchPopUpKeywordsBean>) object);
            }

            public void dispatchKeywordsSuccess(List<SearchPopUpKeywordsBean> list) {
                if (listener != null) {
                    listener.onGetPoppKeywordsSuccess(list);
                }
            }

            // Errors are ignored here, so a failed keyword request gives the listener no callback
            // at all.
            @Override
            public void _onError(String errorMsg) {

            }
        });
    }

    /**
     * 根据素材ID，获取弹窗图文模板数据
     */
    public void searchPopUpMaterial(ISearchPopUpListener listener, String materialId, String source, boolean isUpdatePopId) {
        // The request itself does not use source and isUpdatePopId; they are only carried in the
        // closure and handed back in each callback.
        request(getRetrofit().searchPopUpMaterial(materialId), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                // A refused material falls back like a failed request, so the search still shows
                // its results.
                if (listener != null) {
                    listener.onGetPoppFailed(source, isUpdatePopId);
                }
            }

            @Override
            public void onSuccess(Object object) {
                dispatchPopUpSuccess((PopUpsBean) object);
            }

            public void dispatchPopUpSuccess(PopUpsBean popUpsBean) {
                if (listener != null) {
                    listener.onGetPoppSuccess(popUpsBean, source, isUpdatePopId);
                }
            }

            // Network or parse errors take the same failure path as a refused code above, so the
            // caller gets one failure callback in either case.
            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onGetPoppFailed(source, isUpdatePopId);
                }
            }
        });
    }

    /**
     * 动态轮播词
     *
     * @param listener
     */
    public void getSearchHints(ISearchPopUpListener listener) {
        request(getRetrofit().getSearchHints(), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            @Override
            public void onSuccess(Object object) {
                dispatchHintsSuccess((List<String>) object);
            }

            public void dispatchHintsSuccess(List<String> hintsBeanList) {
                if (listener != null) {
                    listener.onGetSearchHintsSuccess(hintsBeanList);
                }
            }

            // A hint failure carries no message, so the error text is dropped here.
            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onGetSearchHintsFailure();
                }
            }
        });
    }
}
