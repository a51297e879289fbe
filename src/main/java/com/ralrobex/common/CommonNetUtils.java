/*
 * Shared network helper. One eagerly created instance, obtained through getInstance, issues API
 * calls using request, getRetrofit and getBody from BaseDataFetcher, and each result goes to the
 * BaseObserver passed in. Two of the methods read the stored creator id from SpUtils instead of
 * taking it as an argument.
 */
package com.ralrobex.common;

import com.ralrobex.common.bean.GetIcommentBean;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.room.IMAppidAppKeyBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonNetUtils extends BaseDataFetcher {
    private static CommonNetUtils instance = new CommonNetUtils();
    public static String onSuccess = "onSuccess";
    public static String dealSpecialCode = "dealSpecialCode";
    public static String onError = "onError";
    public static String Tag = "CommonNetUtils";

    public static CommonNetUtils getInstance() {
        return instance;
    }

    /**
     * Only this method wraps a map with getBody; the others pass a string or map directly to the
     * API call.
     */
    public void getMasterUserInfo(String creatorId, String sourceType, String userId, BaseObserver<MasterInfoBean> baseObserver) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", creatorId);
        map.put("userType", sourceType);
        map.put("creatorId", userId);

        request(getRetrofit().getMasterInfoDetail(getBody(map)), baseObserver);
    }

    /**
     * 判断是否有权限
     */
    public void judgeCreatorDispatchEquity(BaseObserver<Integer> baseObserver) {
        // A blank stored creator id returns early without a request, so the observer receives no
        // callback at all.
        String creatorId = SpUtils.getCreatorId();
        if (StringUtils.isBlank(creatorId)) {
            return;
        }
        request(getRetrofit().judgeCreatorDispatchEquity(creatorId), baseObserver);
    }

    /**
     * 白名单筛选
     */
    public void collectWhited(String phone, BaseObserver<Boolean> baseObserver) {
        // The same early return applies for a blank phone: no request and no observer callback.
        if (StringUtils.isBlank(phone)) {
            return;
        }
        request(getRetrofit().collectWhited(phone), baseObserver);
    }



    /**
     * 判断身份
     */
    public void judgeCreatorEquityType(String creatorId,
                                       BaseObserver<Integer> observer) {

        // There is no blank check here: the stored creator id goes in as is, and the argument is
        // sent under the type key.
        Map<String, String> map2 = new HashMap<>();
        map2.put("creatorId", SpUtils.getCreatorId());
        map2.put("type", creatorId);
        request(getRetrofit().judgeCreatorEquityType(map2), observer);
    }

    /**
     * 获取IM APPKEY
     */
    public void getIMAppidAppKey(BaseObserver<IMAppidAppKeyBean> observer) {
        request(getRetrofit().getIMAppidAppKey(), observer);
    }

    /**
     * 获取icomment
     */
    public void getIcomment(BaseObserver<GetIcommentBean> observer) {
        request(getRetrofit().getIcomment(), observer);
    }

    public void getNetwork(BaseObserver<Object> observer) {
        request(getRetrofit().getINetWork(), observer);
    }
}
