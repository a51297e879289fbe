/*
 * Singleton for shared business actions. checkLogin treats any non-empty stored user token as
 * logged in. sendDianZanRequest builds a like-status request from a content item and the stored
 * user data, and sends it through a ThumbViewModel that is created on first use and reused for
 * later calls.
 */
package com.ralrobex.baseinteract.hepler;

import android.text.TextUtils;

import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.sp.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: BusinessHelper
 */
public class BusinessHelper {
    private static BusinessHelper instance;
    private ThumbViewModel thumbViewModel;

    public static BusinessHelper getInstance() {
        if (instance == null) {
            synchronized (BusinessHelper.class) {
                if (instance == null) {
                    instance = new BusinessHelper();
                }
            }
        }
        return instance;
    }

    public boolean checkLogin(){
        String token =SpUtils.getUserToken();
        return !TextUtils.isEmpty(token);
    }
    /**
     * 点赞作用服务请求
     *
     * @param contentBean 需要点赞的内容对象
     * @param status      点赞状态
     */
    public void sendDianZanRequest(ContentBean contentBean, String status) {
        // contentId and contentSource come from the item's program fields, and status is passed
        // through unchanged; userId is added only when one is stored.
        Map<String, String> params = new HashMap<>();
        params.put("contentId", contentBean.getProgramId());//内容id
        params.put("contentSource", contentBean.getProgramSource());
        params.put("userType", SpUtils.getUserType() + ""); //用户类型
        params.put("status", status);//点赞状态
        String userId = SpUtils.getUserId();
        if (userId != null) {
            params.put("userId", userId); //用户id
        }

        if (thumbViewModel == null) {
            thumbViewModel = new ThumbViewModel();
        }
        thumbViewModel.getThumbData(params);
    }
}
