/*
 * Fetches a creator's growth basic info and level task info and forwards each outcome to the
 * listener given at construction. Both methods follow the same path. They skip blank ids, send the
 * id as the creatorId parameter through the inherited request, and map the observer's three
 * callbacks onto the matching success or fail method of the listener.
 */
package com.ralrobex.common.growth;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.GrowthLevelTaskInfo;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

public class GrowthDataFetcher extends BaseDataFetcher {
    public GrowthDataFetcher(IGrowthDataListener dataListener) {
        mDataListener = dataListener;
    }

    /**
     * This field may be null. Every callback checks it, so results are dropped when no listener
     * was supplied.
     */
    private IGrowthDataListener mDataListener;

    public void getGrowthBasicInfo(String uid) {
        if (StringUtils.isBlank(uid)) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        // The id is sent as the string it arrived as. The map goes straight to the retrofit call
        // rather than through getBody.
        param.put("creatorId", uid);
        request(getRetrofit().getGrowthBasicInfo(param), new BaseObserver<GrowthBasicInfo>() {
            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (mDataListener != null) {
                    mDataListener.onGetGrowthBasicInfoFail(errorCode, message);
                }
            }

            @Override
            public void onSuccess(GrowthBasicInfo baseData) {
                if (mDataListener != null) {
                    mDataListener.onGetGrowthBasicInfoSuccess(baseData);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // Errors that arrive only as a message are reported with code -1, through the same
                // fail method used for special codes.
                if (mDataListener != null) {
                    mDataListener.onGetGrowthBasicInfoFail(-1, errorMsg);
                }
            }
        });
    }

    public void getGrowthLevelTaskInfo(String uid) {
        if (StringUtils.isBlank(uid)) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("creatorId", uid);
        request(getRetrofit().getGrowthLevelTaskInfo(param), new BaseObserver<GrowthLevelTaskInfo>() {
            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (mDataListener != null) {
                    mDataListener.onGetGrowthLevelTaskInfoFail(errorCode, message);
                }
            }

            @Override
            public void onSuccess(GrowthLevelTaskInfo baseData) {
                if (mDataListener != null) {
                    mDataListener.onGetGrowthLevelTaskInfoSuccess(baseData);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mDataListener != null) {
                    mDataListener.onGetGrowthLevelTaskInfoFail(-1, errorMsg);
                }
            }
        });
    }
}
