/*
 * Maps a gift's display name to its icon resource name, through one lazily created shared
 * instance.
 */
package com.zallemex.cn.commonlive;

public class GiftManager {
    private static GiftManager SINGLETON;

    /**
     * The instance is created on the first call inside a class-level lock, and the inner null
     * check stops two racing threads from both constructing it.
     */
    public static GiftManager getInstance() {
        if (SINGLETON == null) {
            synchronized (GiftManager.class) {
                if (SINGLETON == null) {
                    SINGLETON = new GiftManager();
                }
            }
        }
        return SINGLETON;
    }

    private GiftManager() {
    }

    /**
     * Seven known names map to their own icon, and any other name, including an empty one, falls
     * back to the fireworks icon. A null name throws NullPointerException from the string switch.
     */
    public String getIconName(String giftName) {
        String result = "icon_gift_fireworks";
        switch (giftName) {
            case "灯笼":
                result = "icon_gift_lantern";
                break;
            case "茶叶":
                result = "icon_gift_tea";
                break;
            case "打鼓":
                result = "icon_gift_drumming";
                break;
            case "中国结":
                result = "icon_gift_chinese_knot";
                break;
            case "牡丹花":
                result = "icon_gift_peony";
                break;
            case "瓷瓶":
                result = "icon_gift_porcelain_vase";
                break;
            case "稻穗":
                result = "icon_gift_ear_of_rice";
                break;
            default:
                result = "icon_gift_fireworks";
                break;
        }
        return result;
    }
}
