/*
 * Reports one creator action at a time to the growth calculation service through a lazily built,
 * shared instance. increaseGrowth builds a parameter map, wraps it with getBody and passes the
 * call to the inherited request. The observer only logs failures and leaves the success result
 * unused.
 */
package com.ralrobex.common.growth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.GrowthCalculationBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

public class GrowthCalculationManager extends BaseDataFetcher {
    private static volatile GrowthCalculationManager instance = null;

    private static String TAG = "GrowthCalculationManager";
    // 操作行为：发表视频
    public static final int ACTION_PUBLISH_VIDEO = 41;
    // 操作行为：发起直播
    public static final int ACTION_START_LIVE = 42;
    // 操作行为：回复评论
    public static final int ACTION_REPLY_COMMENT = 43;
    // 操作行为：分享
    public static final int ACTION_SHARE = 44;

    private GrowthCalculationManager() {

    }

    private GrowthCalculationManager(Context context) {


    }

    /**
     * The volatile field lets the unlocked first check see a fully built instance. The second
     * check, inside the lock, stops two threads from each creating one.
     */
    public static GrowthCalculationManager getInstance() {
        if (instance == null) {
            synchronized (GrowthCalculationManager.class) {
                if (instance == null) {
                    instance = new GrowthCalculationManager();
                }
            }
        }
        return instance;
    }

    public void increaseGrowth(String creatorId, int action) {

        // Null or empty ids are dropped without sending a request. A non-numeric id still reaches
        // Long.parseLong below, which throws NumberFormatException synchronously in this method.
        if (TextUtils.isEmpty(creatorId)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("creatorId", TextUtils.isEmpty(creatorId) ? 0L: Long.parseLong(creatorId));
        params.put("action", action);
        // Each call counts the action once, so sharing twice means two calls with action 44.
        params.put("times", 1);
        params.put("createTime", TimeUtil.getYYYYMillon(System.currentTimeMillis()));

        request(getRetrofit().getGrowthCalculation(getBody(params)),new BaseObserver<GrowthCalculationBean>() {
            @Override
            protected void onSuccess(GrowthCalculationBean data) {

            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                Log.e(TAG, "message"+ message);

            }

            @Override
            protected void _onError(String errorMsg) {
                Log.e(TAG, "error"+ errorMsg);

            }

        });
    }
}
