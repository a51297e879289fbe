/*
 * Requests IM access and refresh tokens from the backend through the inherited retrofit request.
 * It copies them into a TokenInfo, saves both tokens and an expiry moment with SpUtils, and then
 * passes the TokenInfo to the caller. The callback is dereferenced on both the success and error
 * paths, so it must not be null.
 */
package com.zallemex.cn.commonlive.alirtc.api;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.exposable.model.TokenInfo;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.bean.GetLiveImTokenBean;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;

public class GetTokenApi extends BaseDataFetcher {

    private static final String TAG = "LiveBaseImpl==》RoomEngine";

    public void getToken(String userId, String userCode, Callback<TokenInfo> callback) {
        request(getRetrofit().getIMV2Token(userId, userCode), new BaseObserver<GetLiveImTokenBean>() {
            @Override
            protected void dealSpecialCode(int code, String errMsg) {

            }

            @Override
            public void onSuccess(GetLiveImTokenBean getLiveImTokenBean) {
                TokenInfo token = new TokenInfo();
                token.accessToken = getLiveImTokenBean.getAccessToken();
                token.refreshToken = getLiveImTokenBean.getRefreshToken();
                // The stored expiry is the returned expiry value plus the current millis, e.g.
                // 3600000 returned at 1000 saves 3601000.
                SpUtils.saveLiveTokeTime(getLiveImTokenBean.getAccessTokenExpiredTime() + TimeUtil.millis());
                SpUtils.saveLiveAccessToken(getLiveImTokenBean.getAccessToken());
                SpUtils.saveLiveRefreshToken(getLiveImTokenBean.getRefreshToken());
                // Only fixed text is logged, never the token values.
                Logger.t(TAG).e("获取到接口的数据accessToken");
                Logger.t(TAG).e("获取到接口的数据refreshToken");
                callback.onSuccess(token);
            }

            @Override
            public void _onError(String errMsg) {
                callback.onError(errMsg);
            }
        });

    }
}
