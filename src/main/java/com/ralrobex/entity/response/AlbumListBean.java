/*
 * Holds one page of an album's contents: the entries as AlbumBean items, the page number, the
 * total count, the album's serialsId and serialsName, and its share settings. Each AlbumBean
 * carries display strings, a duration and a boolean checked flag that starts false and is written
 * through setChecked. Lists and nested beans are stored by reference and are not copied.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class AlbumListBean implements Serializable {
    /**
     * Kept by reference and null when never set, so check for null before iterating or calling
     * size.
     */
    private List<AlbumListBean.AlbumBean> contentList;
    /**
     * pageNum and totalCount are primitive ints that default to 0. There is no page size here, so
     * a page count must come from elsewhere. For example, with totalCount 25 and 10 entries per
     * page, pages 1 to 3 exist, but this class does none of that arithmetic.
     */
    private int pageNum;
    private long serialsId;
    private String serialsName;
    private AlbumListBean.AlbumShare serialsShare;
    private int totalCount;

    public List<AlbumListBean.AlbumBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<AlbumListBean.AlbumBean> contentList) {
        this.contentList = contentList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public long getSerialsId() {
        return serialsId;
    }

    public void setSerialsId(long serialsId) {
        this.serialsId = serialsId;
    }

    public String getSerialsName() {
        return serialsName;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }

    public AlbumListBean.AlbumShare getSerialsShare() {
        return serialsShare;
    }

    public void setSerialsShare(AlbumListBean.AlbumShare serialsShare) {
        this.serialsShare = serialsShare;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class AlbumBean implements Serializable {
        private String contentId;
        /**
         * duration is an int while praiseNum is a String, so only duration can be used in
         * arithmetic without parsing.
         */
        private int duration;
        /**
         * By the JavaBeans naming rule, getHImageUrl maps to property HImageUrl with both capitals
         * kept, and getVImageUrl maps the same way, matching these field names. Renaming the field
         * or its accessor breaks that match.
         */
        private String HImageUrl;
        private String praiseNum;
        private String title;
        private String VImageUrl;
        /**
         * Starts false for every new entry and is set with setChecked.
         */
        private boolean checked;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getHImageUrl() {
            return HImageUrl;
        }

        public void setHImageUrl(String HImageUrl) {
            this.HImageUrl = HImageUrl;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVImageUrl() {
            return VImageUrl;
        }

        public void setVImageUrl(String VImageUrl) {
            this.VImageUrl = VImageUrl;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Duplicates AlbumDetailBean.AlbumShare field for field but is a distinct type, so values must
     * be copied one field at a time to move between the two.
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
