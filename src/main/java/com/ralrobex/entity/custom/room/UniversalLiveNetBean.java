package com.ralrobex.entity.custom.room;

/**
 * 直播接口结果经 LiveDataBus 分发时的包装：type 为 LiveNetUtils.onSuccess / dealSpecialCode / onError，
 * message 为结果（T 为发送方放入的类型）。
 */
public class UniversalLiveNetBean<T> extends LiveNetMessageBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
