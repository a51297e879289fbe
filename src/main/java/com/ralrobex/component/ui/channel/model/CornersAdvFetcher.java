/*
 * Requests the corner advertisement for a page. It sends the stored province, city and district
 * codes when present, and hands a non-null result, or an error message, to the listener given at
 * construction.
 */
package com.ralrobex.component.ui.channel.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.channel.vm.IChannelCornerAdvListener;
import com.ralrobex.entity.custom.adv.CompAdBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class CornersAdvFetcher extends BaseDataFetcher {

    /**
     * Never null-checked, so it must be non-null before any response arrives.
     */
    private final IChannelCornerAdvListener listener;

    public CornersAdvFetcher(IChannelCornerAdvListener listener) {
        this.listener = listener;
    }


    /**
     * pageId is sent as given, with no empty check, unlike ContactDataFetcher.getPageData.
     */
    public void getCornerAdvData(String pageId) {
        Map<String, Object> pageQuery = new HashMap();
        pageQuery.put("pageId", pageId);
        if (!TextUtils.isEmpty(SpUtils.getProvinceCode())) {
            pageQuery.put("provinceCode", SpUtils.getProvinceCode());
        }
        if (!TextUtils.isEmpty(SpUtils.getCityCode())) {
            pageQuery.put("cityCode", SpUtils.getCityCode());
        }
        if (!TextUtils.isEmpty(SpUtils.getDistrictCode())) {
            pageQuery.put("districtCode", SpUtils.getDistrictCode());
        }
        request(getRetrofit().getCornerAdvData(pageQuery), new BaseObserver() {

            @Override
            protected void onSuccess(Object data) {
                handleCornerAdv((CompAdBean) data);
            }

            // This path makes no callback, so the listener hears neither success nor failure.
            @Override
            protected void dealSpecialCode(int errorCode, String msg) {

            }

            protected void handleCornerAdv(CompAdBean data) {
                // A null ad is dropped without a failure callback.
                if (data == null) {
                    return;
                }
                listener.onCornersAdvSuccess(data);
            }

            @Override
            protected void _onError(String errorMsg) {
                listener.onCornersAdvFailed(errorMsg);
            }
        });
    }
}
