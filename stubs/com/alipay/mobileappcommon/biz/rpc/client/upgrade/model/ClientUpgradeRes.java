// Stand-in for the mPaaS upgrade component (not served by any registry): the upgrade RPC answer.
// resultStatus 201 = already newest, 202 = optional, 203/206 = forced, 204 = remind.
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

import java.io.Serializable;

public class ClientUpgradeRes implements Serializable {
    public Integer resultStatus;
    public String memo;
    public String guideMemo;
    public String downloadURL;
    public String fullMd5;
    public String newestVersion;
    public String upgradeVersion;
    public String netType;
    public String userId;
}
