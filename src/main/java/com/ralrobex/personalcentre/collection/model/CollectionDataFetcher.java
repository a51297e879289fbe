/*
 * Loads one page of collected items and hands it to a CollectionDataListener. Each public method
 * builds a query map, sends it through the inherited request and getRetrofit, and on success
 * converts the CollectListIndexBean into a FeedListIndexBean in deliverCollectList. The two
 * methods differ in endpoint and keys: getPeopleCollectListData sends collectUserId and does not
 * send isRetrospect, while getSelfCollectListData sends userId plus type. Only
 * getPeopleCollectListData forwards special response codes to onFailed.
 */
package com.ralrobex.personalcentre.collection.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.feed.FeedConvertUtil;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.CollectBean;
import com.ralrobex.entity.response.CollectListIndexBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.collection.vm.CollectionDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName CollectionDataFetcher
 * @Description 收藏数据加载器
 */
public class CollectionDataFetcher extends BaseDataFetcher {

    /**
     * log统一标识
     */
    private static final String logTag = "CollectionDataFetcher";
    /**
     * 监听类
     */
    private final CollectionDataListener dataListener;

    /**
     * 构造
     *
     * @param dataListener
     */
    public CollectionDataFetcher(CollectionDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * @param userId 用户ID
     * @return void
     * @Description 获取用户收藏列表数据
     */
    public void getPeopleCollectListData(String userId, int pageNum, int pageSize, int isRetrospect) {
        HashMap<String, Object> map = new HashMap<>();
        // collectUserId names the person whose collection is loaded; isRetrospect is accepted but
        // never put in this map.
        map.put("collectUserId", userId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        // Every callback checks dataListener for null before using it, so a fetcher built with a
        // null listener drops results without error.
        request(getRetrofit().getUserCollectList(map), new BaseObserver() {
            @Override
            public void onSuccess(Object response) {
                deliverCollectBean((CollectListIndexBean) response);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // A special code is reported as a plain failure carrying only the server message;
                // the code itself is not passed on.
                if (dataListener != null) {
                    dataListener.onFailed(message);
                }
            }

            public void deliverCollectBean(CollectListIndexBean response) {
                if (dataListener != null) {
                    deliverCollectList(response);
                }
            }

            @Override
            public void _onError(String message) {
                if (dataListener != null) {
                    dataListener.onFailed(message);
                }
            }
        });
    }

    /**
     * @param bean 数据
     * @return void
     * @Description 回调收藏数据
     */
    private void deliverCollectList(CollectListIndexBean bean) {
        // Starts empty so the listener always gets a non-null bean, even when the response is null
        // or has no items; in those cases the list, total and paging fields stay unset.
        FeedListIndexBean list = new FeedListIndexBean();
        if (bean != null) {
            List<CollectBean> collectList = bean.getList();

            if (!StrUtils.isEmpty(collectList)) {
                List<FeedBean> beans = new ArrayList<>();
                for (CollectBean itemBean : collectList) {
                    // Each CollectBean becomes one FeedBean, in the same order as the response.
                    FeedBean feedBean = FeedConvertUtil.collectionBeanToFeedBen(itemBean);
                    beans.add(feedBean);
                }
                list.setList(beans);
                // Total and paging fields are copied only when at least one item exists, so an
                // empty page reports no totalCount.
                list.setTotalCount(bean.getTotalCount());
                list.setPageNum(bean.getPageNum());
                list.setPageSize(bean.getPageSize());
            }
        }
        // No null check here; both callers check dataListener before calling.
        dataListener.onGetDateSuccess(list);
    }

    /****
     *
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    public void getSelfCollectListData(String userId, int pageNum, int pageSize, int isRetrospect) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // type carries isRetrospect unchanged, unlike getPeopleCollectListData, which does not
        // send it.
        map.put("type", isRetrospect);

        request(getRetrofit().getMyCollectList(map), new BaseObserver() {
            @Override
            public void onSuccess(Object response) {
                deliverCollectBean((CollectListIndexBean) response);
            }

            // Special codes are ignored here, so the listener gets neither success nor failure for
            // them.
            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            public void deliverCollectBean(CollectListIndexBean response) {
                if (dataListener != null) {
                    deliverCollectList(response);
                }
            }

            /**
             * @Descripttion: 错误回调
             * @Params: [message]
             * @Return: void
             */
            @Override
            public void _onError(String message) {
                if (dataListener != null) {
                    dataListener.onFailed(message);
                }
            }
        });
    }
}
