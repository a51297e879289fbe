/*
 * Data for one gift banner: the sender, gift, image and stay time are set at construction, and the
 * combo state that GiftIdentify exposes (count, send size, index, last refresh time) is kept
 * alongside. compareTo orders beans by last refresh time, and clone gives a shallow field copy.
 */
package com.zallemex.cn.commonlive;

import com.zallemex.cn.commonlive.gift.bean.GiftIdentify;

/**
 * 礼物横幅的一条数据：谁送了什么礼物、连击数与停留时长
 */
public class SendGiftBean implements GiftIdentify, Cloneable {
    private Long userId;
    private Integer giftId;
    private String userName;
    private String giftName;
    private String giftImg;
    private long giftStay;
    private String giftgetUserHeard;
    private String uid;
    private boolean openFull;
    private int giftCount;
    /**
     * Starts at 1, so a new bean stands for a single send until setTheSendGiftSize changes it.
     */
    private int sendGiftSize = 1;
    private int currentIndex;
    /**
     * Stays 0 until setTheLatestRefreshTime is called, so a fresh bean sorts before any refreshed
     * one.
     */
    private long latestRefreshTime;

    /**
     * The primitive ids are boxed on assignment, so getTheUserId and getTheGiftId stay non-null
     * unless a setter is given null.
     */
    public SendGiftBean(long userId, int giftId, String userName, String giftName, String giftImg, long stay, String userHeard) {
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftStay = stay;
        this.giftgetUserHeard = userHeard;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftgetUserHeard() {
        return giftgetUserHeard;
    }

    public void setGiftgetUserHeard(String giftgetUserHeard) {
        this.giftgetUserHeard = giftgetUserHeard;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isOpenFull() {
        return openFull;
    }

    public void setOpenFull(boolean openFull) {
        this.openFull = openFull;
    }

    @Override
    public Long getTheUserId() {
        return userId;
    }

    @Override
    public void setTheUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public Integer getTheGiftId() {
        return giftId;
    }

    @Override
    public void setTheGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    @Override
    public void setTheGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    @Override
    public int getTheGiftCount() {
        return giftCount;
    }

    @Override
    public void setTheSendGiftSize(int size) {
        this.sendGiftSize = size;
    }

    @Override
    public int getTheSendGiftSize() {
        return sendGiftSize;
    }

    @Override
    public int getTheCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setTheCurrentIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    public long getTheLatestRefreshTime() {
        return latestRefreshTime;
    }

    @Override
    public void setTheLatestRefreshTime(long time) {
        this.latestRefreshTime = time;
    }

    @Override
    public long getTheGiftStay() {
        return giftStay;
    }

    @Override
    public void setTheGiftStay(long stay) {
        this.giftStay = stay;
    }

    /**
     * Ascending by refresh time: 1000 against 2000 gives a negative value, so the older banner
     * sorts first; o must not be null.
     */
    @Override
    public int compareTo(GiftIdentify o) {
        return Long.compare(latestRefreshTime, o.getTheLatestRefreshTime());
    }

    /**
     * Object.clone copies the field values; every field is a primitive, a boxed number or a
     * String, none of which can change in place, so the copy and the original change
     * independently.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
