/*
 * Callbacks for the end of a live: a selected type, close, error reset.
 */
package com.zallemex.cn.commonlive;

public interface ILiveEndCallBack {
    void onSelect(String type);

    void onClose();

    void onErrorReset();
}
