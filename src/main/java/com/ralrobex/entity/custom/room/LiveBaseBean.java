/*
 * Keeps live room state in one lazily created instance returned by getInstance: live, channel and
 * anchor ids, the isLianMaizhong flag, the LianmaiPeopleInformation entry, a follow flag and a
 * system announcement text. Whatever one caller sets through that instance is seen by every other
 * caller of getInstance.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.response.LianmaiPeopleInformation;

import java.io.Serializable;

public class LiveBaseBean implements Serializable {
    private String LiveSystemAnnouncement = "暂无系统公告可查看";
    /**
     * volatile makes a fully built instance visible to other threads once it is assigned.
     */
    private static volatile LiveBaseBean mInstance = null;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the first from creating two. A plain new LiveBaseBean() or
     * deserialization still yields a separate, unshared object.
     */
    public static LiveBaseBean getInstance() {
        if (null == mInstance) {
            synchronized (LiveBaseBean.class) {
                if (null == mInstance) {
                    mInstance = new LiveBaseBean();
                }
            }
        }
        return mInstance;
    }

    /*
     * 直播id
     * */
    public long liveId;
    /*
     * 直播间id
     * */
    public String channelId;
    /*
     * 主播ID
     * */
    public String anchorId;
    /*
     * 是否连麦中 包含申请和同意
     * */
    public Boolean isLianMaizhong = false;
    /*
     * 连同个人信息
     * */
    public LianmaiPeopleInformation lianmaiPeopleInformation;

    /*
     * 关注与取关
     * */
    public boolean checkFocusOn;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Boxed and public, so it can hold null if set that way, even though it starts false.
     */
    public Boolean getLianMaizhong() {
        return isLianMaizhong;
    }

    public void setLianMaizhong(Boolean lianMaizhong) {
        isLianMaizhong = lianMaizhong;
    }

    public LianmaiPeopleInformation getLianmaiPeopleInformation() {
        return lianmaiPeopleInformation;
    }

    public void setLianmaiPeopleInformation(LianmaiPeopleInformation lianmaiPeopleInformation) {
        this.lianmaiPeopleInformation = lianmaiPeopleInformation;
    }

    public String getLiveSystemAnnouncement() {
        return LiveSystemAnnouncement;
    }

    public void setLiveSystemAnnouncement(String liveSystemAnnouncement) {
        LiveSystemAnnouncement = liveSystemAnnouncement;
    }
}
