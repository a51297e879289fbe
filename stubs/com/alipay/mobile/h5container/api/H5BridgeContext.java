// Stand-in for the mPaaS Nebula H5 container (not served by any registry): the way a plugin answers one bridge call.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    boolean sendBridgeResult(JSONObject result);

    boolean sendBridgeResult(String key, Object value);

    boolean sendSuccess();

    boolean sendError(H5Event event, H5Event.Error error);

    boolean sendError(int code, String message);
}
