/*
 * Requests the hot search word list through the base fetcher's Retrofit service and sends the
 * outcome to the listener given at construction. On success the result is cast to a list of
 * hot-word beans and passed on. On error the message is passed on, and special response codes are
 * ignored. A null listener turns both outcomes into no-ops.
 */
package com.ralrobex.search.index.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.SearchHotWordsBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.index.listener.SearchIndexListener;

import java.util.List;

/**
 * 搜索首页获取热点数据
 */
public class SearchIndexFetcher extends BaseDataFetcher {

    private final SearchIndexListener listener;

    public SearchIndexFetcher(SearchIndexListener listener) {
        this.listener = listener;
    }

    public void getSearchHotWordsList() {
        request(getRetrofit().getSearchHotWordsList(), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            @Override
            public void onSuccess(Object object) {
                dispatchDateSuccess((List<SearchHotWordsBean>) object);

            }

            public void dispatchDateSuccess(List<SearchHotWordsBean> list) {
                if (listener != null) {
                    listener.onGetDateSuccess(list);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onFailed(errorMsg);
                }
            }
        });
    }
}
