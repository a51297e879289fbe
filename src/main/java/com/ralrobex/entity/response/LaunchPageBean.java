/*
 * Launch-page response holding an operation URL entry, a list of launch adverts, a single V2
 * splash ad, a V3 list of splash ads and the server time. Each field has a plain getter and setter
 * that store and return the reference as given. Nothing in this class picks between the V2 and V3
 * splash data.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.adv.AdvertsBean;

import java.util.List;

public class LaunchPageBean extends BaseBean{
    private WhitelistBean operationUrl;
    private List<AdvertsBean> launchAdInfo;
    private SplashAdBean launchPageInfoDtoV2;
    private List<SplashAdBean> launchPageInfoDtoV3;
    /**
     * Held as a long, so values beyond the int range fit without overflow.
     */
    private long serverTime;

    public WhitelistBean getOperationUrl() {
        return operationUrl;
    }

    public void setOperationUrl(WhitelistBean operationUrl) {
        this.operationUrl = operationUrl;
    }

    public List<AdvertsBean> getLaunchAdInfo() {
        return launchAdInfo;
    }

    public void setLaunchAdInfo(List<AdvertsBean> launchAdInfo) {
        this.launchAdInfo = launchAdInfo;
    }

    public SplashAdBean getLaunchPageInfoDtoV2() {
        return launchPageInfoDtoV2;
    }

    public void setLaunchPageInfoDtoV2(SplashAdBean launchPageInfoDtoV2) {
        this.launchPageInfoDtoV2 = launchPageInfoDtoV2;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public List<SplashAdBean> getLaunchPageInfoDtoV3() {
        return launchPageInfoDtoV3;
    }

    public void setLaunchPageInfoDtoV3(List<SplashAdBean> launchPageInfoDtoV3) {
        this.launchPageInfoDtoV3 = launchPageInfoDtoV3;
    }
}
