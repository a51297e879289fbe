/*
 * Fetches the server's agreement list, saves each recognised entry's link URL into SpUtils by
 * type, and works out whether the user or privacy agreement has a newer version than the one
 * stored locally. The response is cast to a list of AppAgreementBean and walked once; the user and
 * privacy entries also supply version codes. One listener.result call then carries the update flag
 * and both server codes. Errors are only logged and special codes are ignored, so in those cases,
 * as with an empty list, the listener hears nothing.
 */
package com.ralrobex.displayui.main.splash.model;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.displayui.main.splash.vm.IAgreementListener;
import com.ralrobex.entity.response.AppAgreementBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.List;

/**
 * 更新隐私协议数据
 */
public class AppAgreementFetcher extends BaseDataFetcher {

    //协议类型
    private final int userAgreeType = 1;
    /**
     * Each bean whose type matches one of these codes has its link URL stored through its own
     * SpUtils setter; types 7 and 8 are saved without a log line.
     */
    private final int privateAgreeType = 2;
    private final int logoutAgreeType = 6;
    private final int cameraPermissionType = 10;
    private final int certificationType = 9;
    private final int liveBroadcastType = 7;
    private final int liveProtocolType = 8;

    /**
     * May be null; each result call checks it first.
     */
    private final IAgreementListener listener;

    public AppAgreementFetcher(IAgreementListener listener) {
        this.listener = listener;
    }

    public void getAppAgreementData() {
        request(getRetrofit().getAppAgreement(), new BaseObserver() {

            @Override
            public void onSuccess(Object data) {

                //获取到各个隐私协议之后进行保存
                List<AppAgreementBean> dataList = (List<AppAgreementBean>) data;
                processAgreements(dataList);
            }

            public void processAgreements(List<AppAgreementBean> dataList) {
                // An empty list returns before any saving or listener call.
                if (ArrayUtils.isEmpty(dataList)) return;
                // 108 is used as the local version when nothing is stored or the stored text fails
                // to parse.
                int localUserAgreeVersionCode = 108;
                int localPrivateAgreeVersionCode = 108;

                // Both parses share one try, so a non-numeric user version leaves the privacy
                // version at 108 even when a valid one is stored.
                try {
                    if (!TextUtils.isEmpty(SpUtils.getUserAgreeVersion())) {
                        localUserAgreeVersionCode = Integer.parseInt(SpUtils.getUserAgreeVersion());
                    }
                    if (!TextUtils.isEmpty(SpUtils.getPrivateAgreeVersion())) {
                        localPrivateAgreeVersionCode = Integer.parseInt(SpUtils.getPrivateAgreeVersion());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // -1 means no parsable code came back for that type; against the default local
                // value of 108, it cannot signal an update.
                int serUserCode = -1;
                int serPrivateCode = -1;

                for (int i = 0; i < dataList.size(); i++) {
                    AppAgreementBean bean = dataList.get(i);
                    // The URL is saved even when the version code fails to parse. With duplicate
                    // entries, the later URL wins, and a later unparsable code keeps the earlier
                    // code.
                    if (bean != null && bean.getType() == userAgreeType) {
                        SpUtils.saveUserAgreeUrl(bean.getLinkUrl());
                        try {
                            serUserCode = Integer.parseInt(bean.getVersionCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (bean != null && bean.getType() == privateAgreeType) {
                        SpUtils.savePrivateAgreeUrl(bean.getLinkUrl());
                        try {
                            // 解析为版本号
                            serPrivateCode = Integer.parseInt(bean.getVersionCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 相机
                    if (bean != null && bean.getType() == cameraPermissionType) {
                        SpUtils.saveCameraPermissionUrl(bean.getLinkUrl());
                        Logger.t("AppAgreementFetcher").d("隐私政策中相应权限的使用规则");
                    }

                    // 注销协议
                    if (bean != null && bean.getType() == logoutAgreeType) {
                        SpUtils.saveLogoutAgreeUrl(bean.getLinkUrl());
                        Logger.t("AppAgreementFetcher").d("注销协议保存成功");
                    }
                    // 实名认证服务协议
                    if (bean != null && bean.getType() == certificationType) {
                        SpUtils.saveCertificationUrl(bean.getLinkUrl());
                        Logger.t("AppAgreementFetcher").d("实名认证服务协议保存成功");
                    }

                    if (bean != null && bean.getType() == liveBroadcastType) {
                        SpUtils.saveLiveBroadcastUrl(bean.getLinkUrl());
                    }
                    if (bean != null && bean.getType() == liveProtocolType) {
                        SpUtils.saveLiveProtocalUrl(bean.getLinkUrl());
                    }


                }

                // Either agreement being newer is enough for true. For example, local user version
                // 108 with server "110" gives 108 < 110, so result(true, 110, serPrivateCode).
                if (localUserAgreeVersionCode < serUserCode || localPrivateAgreeVersionCode < serPrivateCode) {
                    //表示有需要更新的版本
                    if (listener != null)
                        listener.result(true, serUserCode, serPrivateCode);
                } else {
                    if (listener != null)
                        listener.result(false, serUserCode, serPrivateCode);
                }
            }

            // Failure only logs; the listener is not called, so the caller gets no result.
            @Override
            public void _onError(String message) {
                Logger.t("AppAgreementFetcher").d("获取隐私数据失败");
            }

            // Special codes are dropped without a listener call.
            @Override
            protected void dealSpecialCode(int code, String message) {
            }
        });
    }
}
