/*
 * Pass-through: getSTSToken hands the listener to the OssTokenDataFetcher given at construction,
 * adding no state or logic of its own.
 */
package com.ralrobex.common.oss.view;

import com.ralrobex.common.oss.model.OssTokenDataFetcher;

/**
 * oss token 请求入口，交给共享的 OssTokenDataFetcher
 */
public class OssTokenViewModel {

    private final OssTokenDataFetcher dataFetcher;

    public OssTokenViewModel(OssTokenDataFetcher dataFetcher) {
        this.dataFetcher = dataFetcher;
    }

    public void getSTSToken(IOssTokenFetcherListener listener) {
        dataFetcher.getSTSToken(listener);
    }
}
