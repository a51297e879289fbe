/*
 * Serializable gift-panel item built from a LiveGift plus its panel position. The icon name comes
 * from the GiftManager singleton by gift name, and number starts at 0 until setNumber sets the
 * combo count.
 */
package com.zallemex.cn.commonlive;

import java.io.Serializable;

/**
 * 礼物面板中的一个礼物（由 LiveGift 配置生成）
 */
public class Gift implements Serializable {
    private int id;
    private String name;
    /** 本次连击数量 */
    private int number;
    private int money;
    /** mipmap 图标名 */
    private String icon;
    /** 在面板中的位置 */
    private int position;
    /** 解锁等级，0 为无需解锁 */
    private int unlockLevel;

    public Gift(LiveGift liveGift, int position) {
        this.id = liveGift.getId();
        this.name = liveGift.getGiftName();
        this.money = liveGift.getGiftAmount();
        // The lookup is by gift name, so two gifts with the same name get the same icon.
        this.icon = GiftManager.getInstance().getIconName(liveGift.getGiftName());
        this.position = position;
        this.unlockLevel = liveGift.getUnlockLevel();
    }

    /** 是否需要解锁 */
    public boolean isLock() {
        // Any positive unlock level locks the gift; 0 or a negative value means it is unlocked.
        return unlockLevel > 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getMoney() {
        return money;
    }

    public String getIcon() {
        return icon;
    }

    public int getPosition() {
        return position;
    }
}
