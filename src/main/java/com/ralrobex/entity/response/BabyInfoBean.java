package com.ralrobex.entity.response;

import java.io.Serializable;

/**
 * Every field here is a String, including prices, stock and flags. Callers must parse numbers
 * themselves and handle null or non-numeric text.
 */
public class BabyInfoBean implements Serializable {
    public String sortNum;
    public String sortPocket;
    public String liveId;//直播ID
    public String storeId;//店铺ID
    public String goodsInfoId;//商品SKUID
    public String goodsInfoNo;//商品SKU编号
    public String goodsInfoImg;//商品SKU图片
    public String goodsInfoName;//商品SKU名称
    public String goodsId;//商品SPUID
    public String costPrice;//商品成本价
    public String discount;//商品直播折扣
    public String goodsWeight;//商品重量
    public String addedFlag;//上架状态
    public String goodsType;
    public String creatorId;
    public String isExplain;//商品解说
    public String popupOut;//直播弹窗中弹出
    public String liveStock;//直播库存
    public String liveDetailStock;//直播间库存
    public String auditState;//审核状态
    public String auditReason;//驳回原因
    public String brokerage;//佣金
    public String sessionNum;//场次
    public String sessionStartTime;//时间
    public String specText;//规格
    public String providerName;
    public String goodsUrl;//链接
    public String liveSessionCheckId;
    /**
     * Being a String, compare it with "1" using equals, not ==.
     */
    public String stickTop;//0 否 1 是
}
