/*
 * Holds a lazily created singleton together with a shared OssTokenDataFetcher created in the same
 * locked block. A token can be saved as JSON through SpUtils under a fixed key, and a token
 * request goes through a new OssTokenViewModel that reports to the given listener.
 */
package com.ralrobex.common.oss;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.oss.model.OssTokenDataFetcher;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.oss.view.OssTokenViewModel;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;

public class OssTokenManager {
    private static OssTokenManager instance = null;
    private static OssTokenDataFetcher dataFetcher;
    // OssToken 信息
    private static final String OSS_TOKEN = "rmrb_oss_token";

    public static OssTokenManager getInstance() {
        if (instance == null) {
            synchronized (OssTokenManager.class) {
                if (instance == null) {
                    instance = new OssTokenManager();
                    dataFetcher=new OssTokenDataFetcher();
                }
            }
        }
        return instance;
    }



    /**
     * 保存 ossToken 信息
     * @param ossTokenBean ossToken 信息bean
     */
    public void saveOssToken(OssTokenBean ossTokenBean) {
        // A null bean is ignored, leaving any earlier saved value in place.
        if(ossTokenBean!=null){
            SpUtils.saveNetworkDataCache(OSS_TOKEN, GsonUtils.objectToJson(ossTokenBean));
        }
    }

    /**
     * 请求ossToken信息
     *
     * @param iOssTokenFetcherListener ossToken 监听器
     */
    public void getOssToken(IOssTokenFetcherListener iOssTokenFetcherListener) {
            // Each call starts a new request; the value stored by saveOssToken is not read here.
            Logger.e("请求新的oss token");
            // 请求 ossToken 并回调
            new OssTokenViewModel(dataFetcher).getSTSToken(iOssTokenFetcherListener);
    }





}
