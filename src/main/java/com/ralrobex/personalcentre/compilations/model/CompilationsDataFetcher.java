/*
 * Fetches one page of a creator's series list and reports it to a CompilationsDataListener as a
 * feed page. getSerialsListData builds a paged request body and sends it. On success each series
 * entry is converted into a FeedBean through FeedConvertUtil and the paging counters are copied.
 * Errors pass their message to onFailed. Both paths do nothing when the listener is null.
 */
package com.ralrobex.personalcentre.compilations.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.feed.FeedConvertUtil;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.request.RequestPageBean;
import com.ralrobex.entity.request.RequestSerialsListBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.SerialsBean;
import com.ralrobex.entity.response.SerialsListBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.compilations.vm.CompilationsDataListener;

import java.util.ArrayList;
import java.util.List;

public class CompilationsDataFetcher extends BaseDataFetcher {
    private final CompilationsDataListener listener;


    public CompilationsDataFetcher(CompilationsDataListener listener) {
        this.listener = listener;
    }

    public void getSerialsListData(String creatorId, int pageNum, int pageSize) {
        RequestSerialsListBean listBean = new RequestSerialsListBean();
        RequestPageBean page = new RequestPageBean();
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        listBean.setPage(page);
        listBean.setCreatorId(creatorId);


        request(getRetrofit().getSerialsList(getBody(listBean)), new BaseObserver(){
            @Override
            public void onSuccess(Object data) {
                // The cast assumes the request's data payload is a SerialsListBean.
                deliverToListener((SerialsListBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            public void deliverToListener(SerialsListBean serialsListBean) {
                if (listener != null) {
                    deliverSerialsList(serialsListBean);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                if (listener != null) {
                    listener.onFailed(errorMessage);
                }
            }
        });
    }

    private void deliverSerialsList(SerialsListBean serialsListBean) {
        // A null response or an empty list (per StrUtils.isEmpty) still yields a success callback,
        // with a fresh bean whose list and counters are left unset.
        FeedListIndexBean listIndexBean = new FeedListIndexBean();
        if (serialsListBean != null) {
            List<SerialsBean> list = serialsListBean.getList();
            if (!StrUtils.isEmpty(list)) {
                List<FeedBean> feedBeans = new ArrayList<>();

                for (SerialsBean serialsBean : list) {
                    // Conversion keeps the server order, one FeedBean per SerialsBean.
                    feedBeans.add(FeedConvertUtil.serialsBeanToFeedBen(serialsBean));
                }
                listIndexBean.setList(feedBeans);
                listIndexBean.setTotalCount(serialsListBean.getTotalCount());
                listIndexBean.setPageNum(serialsListBean.getPageNum());
                listIndexBean.setPageSize(serialsListBean.getPageSize());
            }
        }

        // Reached only from the observer after its null check on listener.
        listener.onGetDateSuccess(listIndexBean);
    }

}
