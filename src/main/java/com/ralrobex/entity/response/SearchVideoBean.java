/*
 * Holds one video search result: author details, location codes, engagement counts, cover URLs, an
 * embedded comment list, and per-viewer status and permission flags. Counts and statuses arrive as
 * strings or ints and are stored unchanged. The derived methods near the top read them again on
 * each call without caching: they turn counts into ints with 0 as the fallback, and compare status
 * or flag values with 1. Because isCollect, isLike, isCommentOpenFlag and isLikeOpenFlag are
 * boolean is-methods with no setters, bean introspection treats them as read-only properties
 * alongside the stored fields. expose is a public field outside the accessor pattern.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class SearchVideoBean implements Serializable {
    private String authIcon;
    private String authorHeaderUrl;
    private String authorName;
    private String authorUserId;
    private String authorUserType;
    private String cityCode;
    /**
     * Counts are kept as strings. Only collectNum and likeNum have int helpers, so commentNum and
     * shareNum read back as raw text.
     */
    private String collectNum;
    /**
     * The element type is the nested list bean of CommentListBean. The setter keeps the given list
     * reference, and the field stays null until set.
     */
    private List<CommentListBean.ListBean> commentList;
    private String commentNum;
    private String contentSource;
    private String creatorId;
    private String districtCode;
    private int duration;
    private String horizontalImageCoverUrl;
    private String id;
    private String likeNum;
    private String provinceCode;
    private String publishTime;
    private int searchType;
    private String shareNum;
    private String title;
    private String verticalImageCoverUrl;
    /**
     * The two status fields are strings compared with "1", while the two flag fields below are
     * ints compared with 1. Changing the type of one means changing its derived method too.
     */
    private String collectStatus;
    private int commentFlag;
    private boolean horizontalImage;
    private String likeStatus;
    private int likeFlag;
    /**
     * Public and accessed directly; it starts false, and no method here changes it.
     */
    public boolean expose;

    /** 收藏数，空或非数字按 0 */
    public int getCollectNumInt() {
        try {
            // Integer.parseInt throws on null, so an unset count also lands in the catch. For
            // example "42" gives 42, while "1,024" gives 0 because of the comma.
            return Integer.parseInt(collectNum);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 点赞数，空或非数字按 0 */
    public int getLikeNumInt() {
        try {
            // Follows the same rule as the collect count: "7" gives 7, while "2147483648", one
            // above the int maximum, throws and gives 0.
            return Integer.parseInt(likeNum);
        } catch (Exception e) {
            return 0;
        }
    }

    /** collectStatus "1" 表示已收藏 */
    public boolean isCollect() {
        // Calling equals on the literal keeps a null collectStatus from throwing. null, "0", "01"
        // and " 1" all give false.
        return "1".equals(collectStatus);
    }

    /** 只有 commentFlag 为 1 时开启评论 */
    public boolean isCommentOpenFlag() {
        // An unset commentFlag reads 0, so this stays false until a value of exactly 1 is set; 2
        // or -1 also give false.
        return 1 == commentFlag;
    }

    /** likeStatus "1" 表示已点赞 */
    public boolean isLike() {
        // Uses the same null-tolerant match as isCollect; only the exact one-character text "1"
        // gives true.
        return "1".equals(likeStatus);
    }

    /** 只有 likeFlag 为 1 时开启点赞 */
    public boolean isLikeOpenFlag() {
        // As with the comment flag, an unset likeFlag reads 0 and so gives false.
        return 1 == likeFlag;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthorHeaderUrl() {
        return authorHeaderUrl;
    }

    public void setAuthorHeaderUrl(String authorHeaderUrl) {
        this.authorHeaderUrl = authorHeaderUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getAuthorUserType() {
        return authorUserType;
    }

    public void setAuthorUserType(String authorUserType) {
        this.authorUserType = authorUserType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Returns the raw text, which may be null; getCollectNumInt gives the parsed value.
     */
    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public List<CommentListBean.ListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean.ListBean> commentList) {
        this.commentList = commentList;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getHorizontalImageCoverUrl() {
        return horizontalImageCoverUrl;
    }

    public void setHorizontalImageCoverUrl(String horizontalImageCoverUrl) {
        this.horizontalImageCoverUrl = horizontalImageCoverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVerticalImageCoverUrl() {
        return verticalImageCoverUrl;
    }

    public void setVerticalImageCoverUrl(String verticalImageCoverUrl) {
        this.verticalImageCoverUrl = verticalImageCoverUrl;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    /**
     * Returns the stored int as it is; isCommentOpenFlag is the yes-or-no view of it.
     */
    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public boolean isHorizontalImage() {
        return horizontalImage;
    }

    public void setHorizontalImage(boolean horizontalImage) {
        this.horizontalImage = horizontalImage;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }
}
