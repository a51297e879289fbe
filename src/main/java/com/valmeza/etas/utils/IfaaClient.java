/*
 * Transport contract: an implementation sends the request described by requestInfo and reports the
 * outcome through the callback.
 */
package com.valmeza.etas.utils;

import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaHttpCallback;

/**
 * 与业务服务器通信的接口；结果交给 callback.onCompeleted(HTTP 状态码, 正文, 阶段)
 */
public interface IfaaClient {
    void excute(IfaaRequestBaseInfo requestInfo, IfaaHttpCallback callback);
}
