/*
 * Declares what a gift entry exposes: user and gift ids, gift count, send size, current index,
 * latest refresh time and stay time. Entries are also comparable with each other.
 */
package com.zallemex.cn.commonlive.gift.bean;

public interface GiftIdentify extends Comparable<GiftIdentify> {
    Long getTheUserId();

    void setTheUserId(Long userId);

    Integer getTheGiftId();

    void setTheGiftId(Integer giftId);

    void setTheGiftCount(int giftCount);

    int getTheGiftCount();

    void setTheSendGiftSize(int size);

    int getTheSendGiftSize();

    int getTheCurrentIndex();

    void setTheCurrentIndex(int index);

    long getTheLatestRefreshTime();

    void setTheLatestRefreshTime(long time);

    long getTheGiftStay();

    void setTheGiftStay(long stay);
}
