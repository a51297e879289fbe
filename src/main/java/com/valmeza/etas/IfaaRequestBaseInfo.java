/*
 * Pairs a request body with its IFAA stage. Both are fixed at construction, while the URL stays
 * null until setUrl is called.
 */
package com.valmeza.etas;

/**
 * 发给业务服务器的一次请求：JSON 正文、所处阶段、地址
 */
public class IfaaRequestBaseInfo {
    private final String data;
    private final IfaaCommon.IFAAProcess process;
    private String url;

    public IfaaRequestBaseInfo(String data, IfaaCommon.IFAAProcess process) {
        this.data = data;
        this.process = process;
    }

    public String getData() {
        return data;
    }

    public IfaaCommon.IFAAProcess getProcess() {
        return process;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
