/*
 * Reads and writes the user's customization setting through two requests, each reporting to its
 * own listener. queryCustom fetches the current setting and passes it on as a RecUserCustomizeVo.
 * createCustom posts a flag together with the stored user id and passes back an Integer. Both hand
 * a Retrofit call and an anonymous BaseObserver to the inherited request method, and the observer
 * picks the success, special-code or error callback. The listener field is read only when the
 * response arrives, and an unset listener means that request's outcome is discarded.
 */
package com.ralrobex.personalcentre.settings.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.RecUserCustomizeVo;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.settings.vm.ICreateCustomListener;
import com.ralrobex.personalcentre.settings.vm.IQueryCustomListener;

import java.util.HashMap;
import java.util.Map;

public class SettingDataFetcher extends BaseDataFetcher {
    /**
     * Receives queryCustom outcomes and is read at response time.
     */
    private IQueryCustomListener queryCustomListener;
    /**
     * Receives createCustom outcomes and is read at response time.
     */
    private ICreateCustomListener createCustomListener;

    public void setQueryCustomListener(IQueryCustomListener queryCustomListener) {
        this.queryCustomListener = queryCustomListener;
    }

    /**
     * 查询用户定制信息
     */
    public void queryCustom() {
        request(
                getRetrofit().queryCustom()
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        // The body must be a RecUserCustomizeVo or null, or this cast throws
                        // ClassCastException.
                        notifyQueryCustomSuccess((RecUserCustomizeVo) data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Special codes keep both code and message so the listener can branch on
                        // the code.
                        if (queryCustomListener!=null){
                            queryCustomListener.onQueryCustomDealSpecialCode(code,msg);
                        }
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    public void notifyQueryCustomSuccess(RecUserCustomizeVo data) {
                        if (queryCustomListener!=null){
                            queryCustomListener.onQueryCustomSuccess(data);
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (queryCustomListener!=null){
                            queryCustomListener.onQueryCustomFailed(errorMsg);
                        }
                    }
                });
    }

    public void setCreateCustomListener(ICreateCustomListener createCustomListener) {
        this.createCustomListener = createCustomListener;
    }

    /**
     * 创建用户定制信息
     */
    public void createCustom(int ifCustom) {
        // ifCustom is sent as the given int with no range check. userId is read from SpUtils at
        // call time, so it must already be stored, and a later change does not alter a request
        // already sent.
        Map<String, Object> data = new HashMap<>();
        data.put("ifCustom", ifCustom);
        data.put("userId", SpUtils.getUserId());
        request(
                getRetrofit().createCustom(getBody(data))
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        // The response body must be an Integer or null; a different numeric type
                        // such as Long would throw ClassCastException here.
                        notifyCreateCustomSuccess((Integer) data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (createCustomListener!=null){
                            createCustomListener.onCreateCustomDealSpecialCode(code,msg);
                        }
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    public void notifyCreateCustomSuccess(Integer data) {
                        if (createCustomListener!=null){
                            createCustomListener.onCreateCustomSuccess(data);
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (createCustomListener!=null){
                            createCustomListener.onCreateCustomFailed(errorMsg);
                        }
                    }
                });
    }
}
