/*
 * Holder for the gift list: getList returns the live list, and setList replaces it with the
 * caller's reference.
 */
package com.zallemex.cn.commonlive;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板的礼物列表
 */
public class GiftAboutInfo {
    private List<Gift> list = new ArrayList<>();

    public List<Gift> getList() {
        return list;
    }

    public void setList(List<Gift> list) {
        this.list = list;
    }
}
