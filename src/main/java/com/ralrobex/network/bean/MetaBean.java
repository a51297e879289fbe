/*
 * Serializable holder of two digest strings from a response's meta block; both stay null when the
 * reply leaves them out.
 */
package com.ralrobex.network.bean;

import java.io.Serializable;

/**
 * 返回数据的摘要：md5 用于判断缓存是否需要刷新
 */
public class MetaBean implements Serializable {

    private String md5;
    private String fmd5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFmd5() {
        return fmd5;
    }

    public void setFmd5(String fmd5) {
        this.fmd5 = fmd5;
    }
}
