// Stand-in for the mPaaS Nebula H5 container (not served by any registry): native-to-page calls.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Bridge {
    void sendDataWarpToWeb(String funcName, JSONObject param, H5CallBack callBack);
}
