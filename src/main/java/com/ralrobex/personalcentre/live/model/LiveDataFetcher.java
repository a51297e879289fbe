/*
 * Builds a paged request for a user's published live list, chooses one of two endpoints by
 * checkType, and converts the works response into a FeedListIndexBean for the LiveDataListener
 * given at construction. request, inherited from the base fetcher, subscribes with an anonymous
 * BaseObserver. Successes pass through handleListData, while special codes and errors are both
 * reported through onFailed with the server message. Each WorksBean is mapped through
 * FeedConvertUtil in order, and paging fields are copied only when the list is non-empty.
 */
package com.ralrobex.personalcentre.live.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.feed.FeedConvertUtil;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.WorksBean;
import com.ralrobex.entity.response.WorksListIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.personalcentre.live.vm.LiveDataListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveDataFetcher extends BaseDataFetcher {
    private final LiveDataListener listener;

    public LiveDataFetcher(LiveDataListener listener) {
        this.listener = listener;
    }

    /**
     * checkType 1 sends only paging and a content source; any other value sends the publisher id,
     * publisher type and a type field instead.
     */
    public void getPublishLiveList(String userId, String publishUserType, int pageNum, int pageSize, int checkType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        if (checkType == 1) {
            params.put("contentSource", 5);
        } else {
            params.put("publishUserId", userId);
            params.put("publishUserType", publishUserType);
            params.put("type", 2);
        }
        Observable<BaseResponse<WorksListIndexBean>> observable = null;
        // A checkType other than 1 or 2 leaves observable null, so the method returns without a
        // request and the listener is never called.
        if (checkType == 1) {
            observable = getRetrofit().getMasterSelfPublishList(params);
        } else if (checkType == 2) {
            observable = getRetrofit().getOtherMasterPublishList(params);
        }
        if (observable == null) {
            return;
        }
        request(observable, new BaseObserver() {
            @Override
            public void onSuccess(Object data) {

                handleListData((WorksListIndexBean) data);

            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Special response codes are not told apart from transport errors; both end in
                // onFailed with the message.
                if (null != listener){
                    listener.onFailed(message);
                }


            }

            @Override
            public void _onError(String message) {
                if (null != listener) {
                    listener.onFailed(message);
                }
            }

            // A null response or an empty list still produces a success call, with a fresh
            // FeedListIndexBean whose list and paging fields are left unset; nothing is built at
            // all when no listener is held.
            public void handleListData(WorksListIndexBean dataBean) {
                if (null != listener) {
                    FeedListIndexBean feedListIndexBean = new FeedListIndexBean();
                    if (null != dataBean) {
                        List<WorksBean> result = dataBean.getList();
                        if (StrUtils.isEmpty(result)) {

                        } else {
                            List<FeedBean> feedBeans = new ArrayList<>();
                            // Output order matches the response order, one FeedBean per WorksBean.
                            for (WorksBean worksBean : result) {
                                feedBeans.add(FeedConvertUtil.worksBeanToFeedBen(worksBean));
                            }
                            feedListIndexBean.setList(feedBeans);
                            feedListIndexBean.setTotalCount(dataBean.getTotalCount());
                            feedListIndexBean.setPageNum(dataBean.getPageNum());
                            feedListIndexBean.setPageSize(dataBean.getPageSize());
                        }

                    }
                    listener.onGetDateSuccess(feedListIndexBean);
                }


            }
        });
    }

}
