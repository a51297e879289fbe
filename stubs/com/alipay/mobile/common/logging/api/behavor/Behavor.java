// Stand-in for the mPaaS logging library (not served by any registry): one behaviour record.
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Behavor {
    private String seedID;
    private String userCaseID;
    private String refViewID;
    private String viewID;
    private final Map<String, String> extParams = new LinkedHashMap<>();

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public String getSeedID() {
        return seedID;
    }

    public void setUserCaseID(String userCaseID) {
        this.userCaseID = userCaseID;
    }

    public void setRefViewID(String refViewID) {
        this.refViewID = refViewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    @Override
    public String toString() {
        return "Behavor{seed=" + seedID + ", case=" + userCaseID + ", view=" + viewID + ", ref=" + refViewID + ", ext=" + extParams + "}";
    }
}
