// Stand-in for the Alipay SDK (com.alipay.sdk; the served build needs the Alipay app and reaches the vendor's servers):
// payment in the Alipay app. No payment is made here: every order ends unpaid, as when the user leaves the pay page
// (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
