/*
 * Pairs one row's payload t with the view-type code that the multi-type adapter uses to choose a
 * layout; getItemType returns whatever code was given to the constructor or to setItemType.
 */
package com.ralrobex.personalcentre.msgnotificationdetails.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @Description: 个人中心-系统消息通知适配器实体
 */
public class MsgNotificationDetailsItemEntity<T> implements MultiItemEntity {
    private int itemType;

    public static final int MSG_TYPE1 = 1;//普通系统消息
    public static final int MSG_TYPE2 = 2;//活动信息
    /**
     * The three 3_x kinds use the codes 6, 7 and 8, so no constant here equals 3.
     */
    public static final int MSG_TYPE3_1 = 6;//xxx关注了你
    public static final int MSG_TYPE3_2 = 7;//xxx评论了你的视频
    public static final int MSG_TYPE3_3 = 8;//xxx回复了你的评论
    public static final int MSG_TYPE4 = 4;//预约
    public static final int MSG_TYPE5 = 5;//预约通过，拒绝 ---（数据同预约差不多）

    public MsgNotificationDetailsItemEntity(int itemType, T data) {
        this.itemType = itemType;
        this.t = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public T t;

    public int index;


}
