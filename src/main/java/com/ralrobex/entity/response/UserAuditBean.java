/*
 * Carries three audit status strings, for user name, introduction and head photo.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

/**
 * 用户信息的审核状态
 */
public class UserAuditBean extends BaseBean {

    //用户姓名的审核状态
    private String userNameAuditStatus;
    //用户简介的审核状态
    private String introductionAuditStatus;
    //用户头像的审核状态
    private String headPhotoAuditStatus;

    /**
     * Status values are free text. This class defines no constants for them and does no checking.
     */
    public String getUserNameAuditStatus() {
        return userNameAuditStatus;
    }

    public void setUserNameAuditStatus(String userNameAuditStatus) {
        this.userNameAuditStatus = userNameAuditStatus;
    }

    public String getIntroductionAuditStatus() {
        return introductionAuditStatus;
    }

    public void setIntroductionAuditStatus(String introductionAuditStatus) {
        this.introductionAuditStatus = introductionAuditStatus;
    }

    public String getHeadPhotoAuditStatus() {
        return headPhotoAuditStatus;
    }

    public void setHeadPhotoAuditStatus(String headPhotoAuditStatus) {
        this.headPhotoAuditStatus = headPhotoAuditStatus;
    }
}
