// Stand-in for the mPaaS upgrade component (not served by any registry): the upgrade RPC. No upgrade server is
// reachable here, so it answers "no new version" (201) unless a release was published with setRelease.
package com.alipay.mobile.upgrade.service;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class CheckNewVersionBiz {
    private static volatile ClientUpgradeRes sRelease;

    /** Publishes the answer the next checks give (null = back to "no new version"). */
    public static void setRelease(ClientUpgradeRes release) {
        sRelease = release;
    }

    public ClientUpgradeRes checkNewVersion() {
        ClientUpgradeRes r = sRelease;
        if (r != null) {
            return r;
        }
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = 201;
        res.memo = "no new version";
        res.netType = "ALL";
        return res;
    }
}
