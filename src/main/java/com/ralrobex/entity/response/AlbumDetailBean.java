/*
 * Describes one album in full: its creator, description, ossUrl, serialsName, share settings and
 * update time. Creator and share data live in the nested AlbumCreator and AlbumShare classes,
 * which the outer bean holds by reference. Both nested classes implement Serializable, so Java
 * serialization can follow those references. All fields are strings or nested beans stored
 * unchanged, so null is the only empty state, and nothing is parsed here.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class AlbumDetailBean implements Serializable {
    /**
     * Null until setCreator is called, so check getCreator() for null before reading creatorId or
     * the other creator fields.
     */
    private AlbumDetailBean.AlbumCreator creator;
    private String description;
    private String ossUrl;
    private String serialsName;
    private AlbumDetailBean.AlbumShare serialsShare;
    /**
     * Kept as a raw string, so any date parsing or formatting is left to the caller.
     */
    private String updateTime;

    public AlbumDetailBean.AlbumCreator getCreator() {
        return creator;
    }

    public void setCreator(AlbumDetailBean.AlbumCreator creator) {
        this.creator = creator;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getSerialsName() {
        return serialsName;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }

    public AlbumDetailBean.AlbumShare getSerialsShare() {
        return serialsShare;
    }

    public void setSerialsShare(AlbumDetailBean.AlbumShare serialsShare) {
        this.serialsShare = serialsShare;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * userType is a String rather than a number or enum, so comparisons must use equals, not ==.
     */
    public static class AlbumCreator implements Serializable {
        private String creatorId;
        private String headPhotoUrl;
        private String userName;
        private String userType;

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public void setHeadPhotoUrl(String headPhotoUrl) {
            this.headPhotoUrl = headPhotoUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

    /**
     * Has the same four share fields as AlbumListBean.AlbumShare but is a separate class. An
     * instance of one cannot be assigned to the other, so moving data between them means copying
     * each field.
     */
    public static class AlbumShare implements Serializable {
        private String shareDescription;
        private String sharePicture;
        private String shareTitle;
        private String shareUrl;

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public String getSharePicture() {
            return sharePicture;
        }

        public void setSharePicture(String sharePicture) {
            this.sharePicture = sharePicture;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
