/*
 * Loads one page of the current user's liked items and reports it to a LikeDataListener as a feed
 * list. getData sends the page number, page size, and the user type and id read from SpUtils
 * through getMyLikeList. The response is converted item by item into FeedBean objects, while both
 * error paths forward the message to onGetDataFailed. With a null listener every outcome is
 * dropped.
 */
package com.ralrobex.personalcentre.like.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.feed.FeedConvertUtil;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.LikeBean;
import com.ralrobex.entity.response.LikeIndexBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.like.vm.LikeDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：点赞列表网络请求类
 */
public class LikeDataFetcher extends BaseDataFetcher {


    private static final String TAG = LikeDataFetcher.class.getSimpleName();


    /**
     * Set once in the constructor; when it is null, results and errors are ignored by every
     * callback below.
     */
    private LikeDataListener listener;

    public LikeDataFetcher(LikeDataListener listener) {
        this.listener = listener;
    }

    /**
     * 获取数据
     */
    public void getData(int pageNum, int pageSize) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("pageNum", pageNum);
        objectMap.put("pageSize", pageSize);
        objectMap.put("userType", SpUtils.getUserType());
        objectMap.put("userId", SpUtils.getUserId());
        // onSuccess casts the payload to LikeIndexBean before handing it on, so a response of any
        // other type fails at that cast.
        request(getRetrofit().getMyLikeList(objectMap), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleLikeIndex((LikeIndexBean) data);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (null != listener) {
                    listener.onGetDataFailed(message);
                }
            }

            // A null response or empty list still yields a success call, with a FeedListIndexBean
            // whose list and paging fields were never set. For example, three likes give three
            // FeedBeans in the same order, plus the response's total count, page number and page
            // size.
            protected void handleLikeIndex(final LikeIndexBean data) {
                if (null != listener) {
                    FeedListIndexBean feedListIndexBean = new FeedListIndexBean();
                    if (null != data) {
                        List<LikeBean> list = data.getList();
                        if (!StrUtils.isEmpty(list)) {
                            List<FeedBean> feedBeanList = new ArrayList<>();
                            for (LikeBean collectBean : list) {
                                FeedBean feedBean = FeedConvertUtil.likeBeanToFeedBen(collectBean);
                                feedBeanList.add(feedBean);
                            }
                            feedListIndexBean.setList(feedBeanList);
                            feedListIndexBean.setTotalCount(data.getTotalCount());
                            feedListIndexBean.setPageNum(data.getPageNum());
                            feedListIndexBean.setPageSize(data.getPageSize());
                        }
                    }
                    listener.onGetDateSuccess(feedListIndexBean);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                if (null != listener) {
                    listener.onGetDataFailed(errorMessage);
                }
            }


        });
    }


}
