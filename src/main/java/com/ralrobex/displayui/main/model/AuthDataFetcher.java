/*
 * Submits a real-name verification request and prepares object-storage upload settings for its
 * photos. postAuth sorts uploaded photo beans by their photoState into front, back, holder and
 * auxiliary URLs, encrypts the card number, and posts them; the listener hears of success, a
 * rejection code, or an error. getSTSToken first fires getOssParams, which fills the public
 * bucketName, endpoint and objectKey fields from the "authReport" entry, and then asks
 * OssTokenManager for a token whose result goes to the same listener.
 */
package com.ralrobex.displayui.main.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.utils.RSA1Util;
import com.ralrobex.displayui.main.bean.AuthCardBean;
import com.ralrobex.displayui.main.vm.IAuthListener;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthDataFetcher extends BaseDataFetcher {

    private static final String TAG = "AuthDataFetcher";
    /**
     * Receives every result of this fetcher; each callback checks it for null first, so a null
     * listener silently drops results.
     */
    private IAuthListener listener;
    /**
     * Upload target set by getOssParams from the "authReport" entry; these stay null until that
     * response arrives and are left unchanged when no entry matches.
     */
    public String bucketName, endpoint, objectKey;

    public AuthDataFetcher(IAuthListener listener) {
        this.listener = listener;
    }

    public void postAuth(String userName, String cardNo, List<AuthCardBean> list) {
        List<String> otherUrls = new ArrayList<>();
        otherUrls.clear();
        String frontUrl = null;
        String backUrl = null;
        String otherUrl = null;
        // When several beans share the front, back or holder state, the last one wins; auxiliary
        // photos accumulate instead, skipping empty paths. Example: FRONT a, EMPLOYEE empty,
        // EMPLOYEE b gives frontUrl a and otherUrls [b]. A missing state leaves its URL null, and
        // that null is still put into the map.
        for (AuthCardBean bean : list) {
            switch (bean.photoState) {
                case AuthCardBean.PHOTO_IDCARD_FRONT:
                    //正面
                    frontUrl = bean.remotePath;
                    break;
                case AuthCardBean.PHOTO_IDCARD_BACK:
                    //反面
                    backUrl = bean.remotePath;
                    break;
                case AuthCardBean.PHOTO_IDCARD_PEOPLE:
                    otherUrl = bean.remotePath;
                    break;
                case AuthCardBean.PHOTO_CARD_EMPLOYEE:
                    //辅助
                    if (!TextUtils.isEmpty(bean.remotePath)) {
                        otherUrls.add(bean.remotePath);
                    }
                    break;
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtils.getUserId());
        map.put("operatorName", userName);
        // The card number is sent only in RSA1Util-encrypted form, while the name and photo URLs
        // go as plain values.
        map.put("idCardNumber", RSA1Util.encrypt(cardNo));
        map.put("idCardPhotoFront", frontUrl);
        map.put("idCardPhotoBack", backUrl);
        map.put("operatorIdCard", otherUrl);
        map.put("operationOtherImgList", otherUrls);

        // Rejection codes are routed to onPostFailed while generic errors go to onGetFailed, so
        // the listener can tell a refused verification from a failed call.
        request(getRetrofit().postAuth(getBody(map)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                // 认证被拒：进入认证失败页
                if (listener != null) {
                    listener.onPostFailed(message);
                }
            }

            @Override
            public void onSuccess(Object objData) {
                if (listener != null) {
                    listener.onPostSuccess();
                }
            }

            @Override
            public void _onError(String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }
        });
    }

    public void getSTSToken() {
        // The parameter request is only started here, not awaited; the token request follows
        // immediately, and its callbacks do not depend on the OSS fields being filled.
        getOssParams();
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean ossTokenBean) {
                if (listener != null) {
                    listener.onGetSTSTokenSuccess(ossTokenBean);
                }
            }

            @Override
            public void onFailed(String failedMsg) {
                if (listener != null) {
                    listener.onGetFailed(failedMsg);
                }
            }
        });
    }

    public void getOssParams() {
        request(getRetrofit().getOssParams(), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object objData) {
                // The untyped payload is cast to a list of OssParamsBean without checking its
                // element type.
                handleOssParams(((List<OssParamsBean>) objData));
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }

            public void handleOssParams(List<OssParamsBean> list) {
                // A null or empty list keeps any earlier values of the upload fields.
                if (list == null || list.size() <= 0) {
                    return;
                }
                for (int index = 0; index < list.size(); index++) {
                    if ("authReport".equals(list.get(index).type)) {
                        endpoint = list.get(index).endPoint;
                        bucketName = list.get(index).bucketName;
                        objectKey = list.get(index).uploadPath;
                        break;
                    }
                }
            }

            @Override
            public void _onError(String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }
        });
    }

}
