/*
 * Holds the caller side of a co-streaming link as strings, shared through a lazily created
 * instance from getInstance. Three overloads of setConvertToCallerLianMai fill it from a
 * connected-list item, a master profile or an invite. Each overload forces the user type to "2"
 * and overwrites only the fields it sets. The first two never touch callerPullUrl, and the invite
 * overload skips callerLiveId when the sender's live id is empty. So values from an earlier
 * conversion can remain. The constructor is public, so instances other than the shared one can
 * also exist.
 */
package com.ralrobex.entity.response;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.room.ListOfConnectedWheatBean;

public class LianmaiPeopleInformation extends BaseBean {

    /**
     * volatile so a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile LianmaiPeopleInformation mInstance;

    private String callerCreatorName;//主播名称
    private String callerUserId;//主播User id
    private String callerCreatorId;//主播creator id
    private String callerImageUrl;//主播头像
    private String callerUserType;//类型（1：主播 2：用户）
    private String callerPullUrl;//主播拉流地址
    private String callerRoomId;//房间号
    private String callerLiveId;//直播流id

    public LianmaiPeopleInformation() {
    }

    /**
     * Checks null once without the lock and again inside it, so two racing threads still create
     * only one instance.
     */
    public static LianmaiPeopleInformation getInstance() {
        if (mInstance == null) {
            synchronized (LianmaiPeopleInformation.class) {
                if (mInstance == null) {
                    mInstance = new LianmaiPeopleInformation();
                }
            }
        }
        return mInstance;
    }

    /**
     * Numeric ids are turned into text by appending "", e.g. user id 42 becomes "42".
     */
    public void setConvertToCallerLianMai(ListOfConnectedWheatBean.ListBean item) {
        callerCreatorName = item.getCreatorName();
        callerUserId = item.getUserId() + "";
        callerImageUrl = item.getImageUrl();
        callerRoomId = item.getRoomId();
        callerCreatorId = item.getCreatorId() + "";
        callerUserType = "2";
        callerLiveId = item.getLiveId() + "";
    }
    /**
     * Room and live ids are set to empty strings because this source has none; the pull URL keeps
     * whatever it held before.
     */
    public void setConvertToCallerLianMai(MasterInfoBean item) {
        callerCreatorName = item.getUserName();
        callerUserId = item.getUserId() + "";
        callerImageUrl = item.getHeadPhotoUrl();
        callerRoomId = "";
        callerCreatorId = item.getCreatorId() + "";
        callerUserType = "2";
        callerLiveId = "";
    }
    /**
     * Copies the sender fields, but keeps the previous callerLiveId when the sender's live id is
     * null or empty.
     */
    public void setConvertToCallerLianMai(InviteLianmaiBean item) {
        callerCreatorName = item.getSenderCreatorName();
        // Appending "" turns a null sender user id into the text "null".
        callerUserId = item.getSenderUserId()+"";
        callerImageUrl = item.getSenderImageUrl();
        callerRoomId = item.getSenderRoomId();
        if (item.getSenderLiveId() != null&&!TextUtils.isEmpty(item.getSenderLiveId())){
            callerLiveId = item.getSenderLiveId();
        }
        callerUserType = "2";
        callerCreatorId = item.getSenderCreatorId();
        callerPullUrl = item.getSenderPullUrl();
    }

    public String getCallerLiveId() {
        return callerLiveId;
    }

    public void setCallerLiveId(String callerLiveId) {
        this.callerLiveId = callerLiveId;
    }

    public String getCallerCreatorName() {
        return callerCreatorName;
    }

    public void setCallerCreatorName(String callerCreatorName) {
        this.callerCreatorName = callerCreatorName;
    }

    public String getCallerCreatorId() {
        return callerCreatorId;
    }

    public void setCallerCreatorId(String callerCreatorId) {
        this.callerCreatorId = callerCreatorId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public void setCallerUserId(String callerUserId) {
        this.callerUserId = callerUserId;
    }

    public String getCallerImageUrl() {
        return callerImageUrl;
    }

    public void setCallerImageUrl(String callerImageUrl) {
        this.callerImageUrl = callerImageUrl;
    }

    public String getCallerUserType() {
        return callerUserType;
    }

    public void setCallerUserType(String callerUserType) {
        this.callerUserType = callerUserType;
    }

    public String getCallerPullUrl() {
        return callerPullUrl;
    }

    public void setCallerPullUrl(String callerPullUrl) {
        this.callerPullUrl = callerPullUrl;
    }

    public String getCallerRoomId() {
        return callerRoomId;
    }

    public void setCallerRoomId(String callerRoomId) {
        this.callerRoomId = callerRoomId;
    }
}
