/*
 * Carries a batch of content ids and a position, along with the tab, check type, user and
 * album-playback context that travel with them. Every field has plain accessors except position
 * and contentIds, which only the two-argument constructor sets.
 */
package com.ralrobex.entity.custom.video;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * desc   : 批量传输bean
 */
public class BatchContentBean extends BaseBean {
    /**
     * Tab names are plain String constants, the same type as tabType, so comparisons need equals
     * rather than ==.
     */
    public static final String WORK_TAB_TYPE = "work_tab_type";           //作品
    public static final String VIDEO_ALBUM_TAB_TYPE = "video_album_tab_type";   //视频合辑
    public static final String EXAMPLE_TAB_TYPE = "example_tab_type";         //我的专题
    public static final String SUBMIT_TAB_TYPE = "submit_tab_type";          //投稿
    private int position;
    private List<String> contentIds;
    /**
     * An unset checkType is 0, which is the first case listed beside it.
     */
    private int checkType;//0:作品管理业务 1：视频合辑审核跳转 2：消息中心跳转

    private String tabType;//tab类型
    private boolean showAlbumDialog;//显示放进视频合辑弹窗
    private String userId;//当前用户id
    private String userType;//当前用户类型
    private long curProgressTimeMs;//视频合辑播放进度

    private String activityId;
    private String contentId;
    private String serialId;

    public BatchContentBean() {
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getContentIds. The no-argument constructor leaves position at 0 and contentIds null.
     */
    public BatchContentBean(int position, List<String> contentIds) {
        this.position = position;
        this.contentIds = contentIds;
    }


    public int getPosition() {
        return position;
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public String getUserId() {
        // A missing user id reads as an empty string, so callers never get null here, while
        // getTabType and the id getters below can return null.
        if (userId == null) {
            return "";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        if (userType == null) {
            return "";
        }
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public boolean isShowAlbumDialog() {
        return showAlbumDialog;
    }

    public void setShowAlbumDialog(boolean showAlbumDialog) {
        this.showAlbumDialog = showAlbumDialog;
    }

    public long getCurProgressTimeMs() {
        return curProgressTimeMs;
    }

    public void setCurProgressTimeMs(long curProgressTimeMs) {
        this.curProgressTimeMs = curProgressTimeMs;
    }
}
