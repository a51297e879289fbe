/*
 * Holds the display data for one published content item: author, text, media URLs, location codes,
 * share fields, counters kept as strings, and like and collect status strings. The int helpers
 * parse those counter strings and fall back to 0, and the local methods use them to toggle a
 * status and adjust its count in place, so the object can show a user's like, collect or share at
 * once. modifyData and modifyStatus copy counters or statuses from another instance onto this one.
 * getImageUrl chooses between the two background image URLs based on the layout decision in
 * isHsExhData.
 */
package com.ralrobex.entity.response;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class DisplayWorkInforBean extends BaseBean {

    private String contentId;
    private String publishUserId;
    private int contentType;
    private String userName;
    private String headPhotoUrl;
    private String openUrl;
    private String contentPublishTime;
    private String contentTitle;
    private String contentDesc;
    private String contentSource;
    private String contentLocationName;
    private String authTitle;
    private String authIcon;
    private String publishUserType;
    private String contentBackgroundImage;
    private String contentBackgroundVimage;
    private int videoDuration;
    /**
     * All counters are kept as strings as received; any arithmetic goes through the get...NumInt
     * helpers, which turn unparsable values into 0.
     */
    private String viewNum;
    private String likeNum;
    private String commentNum;
    private String collectNum;
    private String shareNum;
    /**
     * Stays null until setCommentList or addCommentBean assigns it, so callers of getCommentList
     * must handle null.
     */
    private List<CommentListBean.ListBean> commentList;
    /**
     * Only the exact string "1" counts as liked in isLikeFlag; "0", null or any other value reads
     * as not liked.
     */
    private String likeStatus;
    private String collectStatus;
    private int landscape;
    private String shareSummary;
    private String shareName;
    private String shareCoverUrl;
    private String shareUrl;
    /**
     * Only the value 1 turns the feature on in isCommentOpenFlag; 0 or any other value, including
     * the unset default, leaves it off.
     */
    private int commentFlag;//评论控制开关显示
    private int likeFlag;//点赞控制开关显示
    private String complaintNum; // 吐槽数量
    private String creatorId;

    /**
     * Public, mutable and false by default; no method in this class reads or writes it.
     */
    public boolean exporeFlag = false;

    /**
     * The three location codes start as empty strings rather than null, but a setter can still
     * store null.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String districtCode = "";



    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public void setShareCoverUrl(String shareCoverUrl) {
        this.shareCoverUrl = shareCoverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(String publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getContentPublishTime() {
        return contentPublishTime;
    }

    public List<CommentListBean.ListBean> getCommentList() {
        return commentList;
    }

    /**
     * Creates the list on first use and then appends. A list stored through setCommentList is kept
     * as the same object, so appending here also changes the list the caller passed in.
     */
    public void addCommentBean(CommentListBean.ListBean dataBean) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        commentList.add(dataBean);
    }

    public void setContentPublishTime(String contentPublishTime) {
        this.contentPublishTime = contentPublishTime;
    }

    public String getContentBackgroundImage() {
        return contentBackgroundImage;
    }

    public void setContentBackgroundImage(String contentBackgroundImage) {
        this.contentBackgroundImage = contentBackgroundImage;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentLocationName() {
        return contentLocationName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setContentLocationName(String contentLocationName) {
        this.contentLocationName = contentLocationName;
    }

    public String getContentBackgroundVimage() {
        return contentBackgroundVimage;
    }

    public void setContentBackgroundVimage(String contentBackgroundVimage) {
        this.contentBackgroundVimage = contentBackgroundVimage;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setCommentList(List<CommentListBean.ListBean> commentList) {
        this.commentList = commentList;
    }

    public String getPublishUserType() {
        return publishUserType;
    }

    public void setPublishUserType(String publishUserType) {
        this.publishUserType = publishUserType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getComplaintNum() {
        return complaintNum;
    }

    public void setComplaintNum(String complaintNum) {
        this.complaintNum = complaintNum;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getLikeNum() {
        return likeNum;
    }

    /**
     * Returns the parsed like count, or 0 after printing the stack trace when likeNum is null,
     * empty, non-numeric or outside int range. For example, "12" gives 12 and "abc" gives 0.
     */
    public int getLikeNumInt() {
        try {
            return Integer.parseInt(likeNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    //收藏数量
    public int getCollectNumInt() {
        try {
            return Integer.parseInt(collectNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same parse-or-0 rule, applied to shareNum; used by localShareData.
     */
    public int getShareNumInt(){
        try {
            return Integer.parseInt(shareNum);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    //从另一条数据复制各项计数
    public void modifyData(DisplayWorkInforBean displayWorkInforBean) {
        this.collectNum = displayWorkInforBean.getCollectNum();
        this.commentNum = displayWorkInforBean.getCommentNum();
        this.complaintNum = displayWorkInforBean.getComplaintNum();
        this.likeNum = displayWorkInforBean.getLikeNum();
        this.shareNum = displayWorkInforBean.getShareNum();
        this.viewNum = displayWorkInforBean.getViewNum();
    }

    /**
     * Copies only the like and collect statuses, so it is the counterpart of modifyData when both
     * counts and statuses need refreshing.
     */
    public void modifyStatus(DisplayWorkInforBean displayWorkInforBean) {
        this.likeStatus = displayWorkInforBean.getLikeStatus();
        this.collectStatus = displayWorkInforBean.getCollectStatus();
    }

    /**
     * The result comes from the inherited showVStye, given the landscape int as a string (1
     * becomes "1") plus the vertical and normal background URLs. getImageUrl relies on it to
     * choose the preferred image.
     */
    public boolean isHsExhData(){
      return showVStye(String.valueOf(getLandscape()),getContentBackgroundVimage(),getContentBackgroundImage());
    }

    //是否收藏
    public boolean isCollectFlag() {
        return "1".equals(getCollectStatus());
    }

    public boolean isLikeFlag() {
        return "1".equals(getLikeStatus());
    }

    /**
     * Prefers the vertical image when isHsExhData is true and the normal image otherwise, falling
     * back to the other one when the preferred URL is empty. For example, if isHsExhData is true
     * and the vertical URL is "", the normal URL is returned. The result is null or empty only
     * when both are.
     */
    public String getImageUrl() {
        if (isHsExhData()){
            if (TextUtils.isEmpty(getContentBackgroundVimage())){
                return getContentBackgroundImage();
            } else {
                return getContentBackgroundVimage();
            }
        } else {
            if(TextUtils.isEmpty(getContentBackgroundImage())){
                return getContentBackgroundVimage();
            } else {
                return getContentBackgroundImage();
            }
        }
    }

    /**
     * 是否开启快端点赞功能
     */
    public boolean isLikeOpenFlag() {
        // Compares the raw int, so any flag value other than 1 disables liking.
        return 1 == likeFlag;
    }

    /**
     * 是否开启快端评论功能
     */
    public boolean isCommentOpenFlag() {
        return 1 == commentFlag;
    }

    /**
     * 点赞本地数据处理
     */
    public void localLikeData() {
        // Toggles the like in place and keeps the count at or above zero. Liked with likeNum "0":
        // status becomes "0" and the count goes 0 - 1 = -1, clamped to "0". Not liked with likeNum
        // "5": status becomes "1" and the count becomes "6". An unparsable count is treated as 0,
        // so it becomes "1" on like.
        if (isLikeFlag()) {
            setLikeStatus("0");
            int currentNum = getLikeNumInt() - 1;
            setLikeNum((currentNum < 0 ? 0 : currentNum) + "");
        } else {
            setLikeStatus("1");
            int currentNum = getLikeNumInt() + 1;
            setLikeNum(currentNum  + "");
        }
    }

    /**
     * 收藏本地数据处理
     */
    public void localColectData() {
        // Mirrors localLikeData for collecting. Collected with "3" becomes "0" and "2". Not
        // collected with "3" becomes "1" and "4". Removing a collect never drops the count below
        // 0.
        if (isCollectFlag()) {
            setCollectStatus("0");
            int collectNum = getCollectNumInt() - 1;
            setCollectNum((collectNum < 0 ? 0 : collectNum) + "");
        } else {
            setCollectStatus("1");
            int collectNum = getCollectNumInt() + 1;
            setCollectNum(collectNum + "");
        }
    }

    /**
     * 分享本地数据处理
     */
    public void localShareData() {
        // Shares can only go up and have no status to toggle. "7" becomes "8", and a null or
        // unparsable count becomes "1" because the helper returns 0.
        setShareNum((getShareNumInt() + 1) + "");
    }

}
