/*
 * Serializable value object for one gift: id, display name, amount, two Boolean options and the
 * level that unlocks it. Every value comes from the single constructor and can be changed later
 * through setters.
 */
package com.zallemex.cn.commonlive;

import java.io.Serializable;

public class LiveGift implements Serializable {

    /**
     * These defaults are always overwritten, because the constructor is the only way to create an
     * instance.
     */
    private int id = 0;
    private String giftName = "";
    private int giftAmount = 0;
    /**
     * This is a boxed Boolean, so the constructor and setter accept null, and unboxing a null
     * value in an if or with ! throws NullPointerException.
     */
    private Boolean openFullScreen = false;
    private Boolean keepSend = false;
    private int unlockLevel = 0;


    public LiveGift(int id, String giftName, int giftAmount, Boolean openFullScreen, Boolean keepSend, int unlockLevel) {
        this.id = id;
        this.giftName = giftName;
        this.giftAmount = giftAmount;
        this.openFullScreen = openFullScreen;
        this.keepSend = keepSend;
        this.unlockLevel = unlockLevel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public Boolean getOpenFullScreen() {
        return openFullScreen;
    }

    public void setOpenFullScreen(Boolean openFullScreen) {
        this.openFullScreen = openFullScreen;
    }

    public Boolean getKeepSend() {
        return keepSend;
    }

    public void setKeepSend(Boolean keepSend) {
        this.keepSend = keepSend;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }
}
