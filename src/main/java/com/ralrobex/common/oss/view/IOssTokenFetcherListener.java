/*
 * Receives the fetched OssTokenBean on success, or an error message when the token request fails.
 */
package com.ralrobex.common.oss.view;

import com.ralrobex.entity.response.OssTokenBean;

/**
 * oss token 获取回调
 */
public interface IOssTokenFetcherListener {

    void onGetSTSTokenSuccess(OssTokenBean tokenBean);

    void onFailed(String errorMsg);
}
