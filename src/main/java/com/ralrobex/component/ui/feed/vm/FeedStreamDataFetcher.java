/*
 * Turns a ContentSourceRequestBean into one network request and reports the result to a
 * FeedStreamListener. sendDataSourceRequest picks a path from the bean's type string.
 * Content-style types go through requestContentList to the outer GET or POST endpoints and expect
 * a list of ContentBean. Operation-style types go through requestOperData to the inner endpoints
 * and expect a DipslayOperBean whose list is forwarded. Both paths first run buildRequestParams to
 * enrich the bean's JSON parameters, and each observer routes success and failure to the same
 * listener.
 */
package com.ralrobex.component.ui.feed.vm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.comp.DipslayOperBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ContentSourceRequestBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.network.response.BaseResponse;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class FeedStreamDataFetcher extends BaseDataFetcher {
    /**
     * Fixed at construction. When it is null, sendDataSourceRequest drops every request without
     * any callback.
     */
    private FeedStreamListener listener;

    public FeedStreamDataFetcher(FeedStreamListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on itemBean.getType(), and a type matching none of the seven strings is ignored
     * with no listener callback. For example, "RANKING_CONTENT" goes to requestContentList and
     * "ACTIVITY_CONTENT" goes to requestOperData.
     */
    public void sendDataSourceRequest(ContentSourceRequestBean itemBean, int pageNum, int strategy, boolean reSet) {
        if (itemBean == null || listener == null) {
            return;
        }

        String requestType = itemBean.getType();
        if ("AI_REC_CONTENT".equals(requestType)) {
            requestContentList(itemBean, pageNum, strategy, reSet);
        } else if ("AI_REC_ACCOUNT".equals(requestType)) {
            requestContentList(itemBean, pageNum, strategy, reSet);
        } else if ("DIPSLAY_OPER".equals(requestType)) {
            requestOperData(itemBean, pageNum, strategy, reSet);
        } else if ("ACTIVITY_LIST".equals(requestType)) {
            requestContentList(itemBean, pageNum, strategy, reSet);
        } else if ("AI_REC_DISTRICT_CONTENT".equals(requestType)) {
            requestContentList(itemBean, pageNum, strategy, reSet);
        } else if ("RANKING_CONTENT".equals(requestType)) {
            requestContentList(itemBean, pageNum, strategy, reSet);
        } else if ("ACTIVITY_CONTENT".equals(requestType)) {
            requestOperData(itemBean, pageNum, strategy, reSet);
        }
    }

    /**
     * Sends a POST with the built JSON string as the body, or a GET with that string turned into a
     * query map, depending on isPostRequestFlag. The URL comes straight from the bean.
     */
    private void requestContentList(ContentSourceRequestBean itemBean, int pageNum, int strategy, boolean isReSet) {
        String requestUri = itemBean.getUrl();
        String requestParams = buildRequestParams(itemBean.getParams(), itemBean, pageNum, strategy, isReSet);

        Observable<BaseResponse<List<ContentBean>>> observable = null;
        if (itemBean.isPostRequestFlag()) {
            observable = getRetrofit().baseOuterPost(requestUri, getBody(requestParams));
        } else {
            HashMap<String, Object> parameter = StrUtils.handlerGetParameter(requestParams);
            observable = getRetrofit().baseOuterGet(requestUri, parameter);
        }

        request(observable, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleContentList((List<ContentBean>) data);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                listener.error(message);
            }

            // Not an override but a local helper. It turns a null body into the "no data" error so
            // the listener never receives a null list.
            protected void handleContentList(List<ContentBean> contentBeanList) {
                if (contentBeanList == null) {
                    listener.error("no data");
                    return;
                }

                listener.success(contentBeanList);
            }

            @Override
            protected void _onError(String message) {
                listener.error(message);
            }
        });
    }

    /**
     * Same flow as requestContentList, but against the inner endpoints and with a DipslayOperBean
     * body. Only its getList() reaches the listener.
     */
    private void requestOperData(ContentSourceRequestBean itemBean, int pageNum, int strategy, boolean isReSet) {
        String requestUri = itemBean.getUrl();
        String requestParams = buildRequestParams(itemBean.getParams(), itemBean, pageNum, strategy, isReSet);

        Observable<BaseResponse<DipslayOperBean>> observable = null;
        if (itemBean.isPostRequestFlag()) {
            observable = getRetrofit().basInnerPost(requestUri, getBody(requestParams));
        } else {
            HashMap<String, Object> parameter = StrUtils.handlerGetParameter(requestParams);
            observable = getRetrofit().baseInnerGet(requestUri, parameter);
        }

        request(observable, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleOperBean((DipslayOperBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                listener.error(message);
            }

            protected void handleOperBean(DipslayOperBean contentBeanList) {
                if (contentBeanList == null) {
                    // A null body is reported with an empty message, unlike the "no data" text of
                    // the content path.
                    listener.error("");
                    return;
                }

                listener.success(contentBeanList.getList());
            }

            @Override
            protected void _onError(String message) {
                listener.error(message);
            }
        });
    }

    /**
     * Enriches the JSON parameter string. The device id and user id are always added, pageNum only
     * when the bean asks for it, strategy only for beans flagged as AI content, and reSet ("1" or
     * "0") only when strategy is 2. Example: params {"a":1}, pageNum 3, strategy 2, reset true and
     * both flags on gives a, imei, userId, pageNum 3, strategy 2 and reSet "1". An empty or null
     * string is returned unchanged, so such requests carry none of these fields.
     */
    private String buildRequestParams(String requestParams, ContentSourceRequestBean itemBean, int pageNum, int strategy, boolean isReSet) {
        if (!TextUtils.isEmpty(requestParams)) {
            JSONObject obj = JsonParseUtil.parseJsonObject(requestParams);
            obj.put("imei", DeviceUtil.getDeviceId(AppContext.getContext()));
            obj.put("userId", SpUtils.getUserId());
            if (itemBean.isHavePageSizeTag()) {
                obj.put("pageNum", pageNum);
            }

            if (itemBean.isAI_REC_CONTENT()) {
                obj.put("strategy", strategy);
                if (strategy == 2) {
                    if (isReSet) {
                        obj.put("reSet", "1");
                    } else {
                        obj.put("reSet", "0");
                    }
                }
            }

            return obj.toString();
        }

        return requestParams;
    }

    private void readLocalCache(String requestType, String apiId) {
        CacheData cacheData = CacheData.getLocalCacheData("data_source_data_cache_type_" +
                requestType + apiId);

        /*如果存在以前的缓存*/
        if (cacheData != null && !StringUtils.isBlank(cacheData.getNetWorkData())) {
            DipslayOperBean dipslayOperBean = GsonUtils.fromJson(cacheData.getNetWorkData(), DipslayOperBean.class);
            if (dipslayOperBean == null) {

            } else {

            }
        }
    }
}
