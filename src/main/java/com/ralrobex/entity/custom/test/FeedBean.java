/*
 * Represents one item in a content feed. A numeric type, normally one of the TYPE_ constants,
 * tells which kind of card the item is, and the fields carry what such a card shows: cover and
 * avatar URLs, titles, counts, video episode data, live status, location codes, trace ids and
 * pinning data. As an ILikeAndCollect it exposes its content id, its content source and a like
 * flag through the overridden methods. Most members are plain getters and setters; isTop derives
 * pinning from topFlag, and toString prints a fixed subset of the fields.
 */
package com.ralrobex.entity.custom.test;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.ILikeAndCollect;
import com.ralrobex.entity.response.ContentVideoBean;

import java.util.List;

public class FeedBean extends BaseBean implements ILikeAndCollect {
    /**
     * Feed item kinds, 1 through 7, meant for type; a FeedBean built with the no-argument
     * constructor has type 0, which matches none of them.
     */
    public final static int TYPE_IMAGE_TEXT = 1;
    public final static int TYPE_VIDEO = 2;
    public final static int TYPE_LIVE = 3;
    public final static int TYPE_TEXT = 4;
    public final static int TYPE_ACTIVITY_SCROLL = 5;
    public final static int TYPE_ACTIVITY_PLAYBILL = 6;
    public final static int TYPE_PROVINCE = 7;

    /**
     * Values meant for coverImageType; an unset coverImageType is 0 and matches neither.
     */
    public final static int COVER_IMAGE_TYPE_HORIZONTAL = 1;
    public final static int COVER_IMAGE_TYPE_VERTICAL = 2;

    /**
     * Set by the one-argument constructor or by setType; nothing here checks the value against the
     * TYPE_ constants.
     */
    private int type;

    //feed封面url 可能是图片url 可能是视频url 可能是直播url
    private String coverUrl;
    //头像url
    private String authorHeaderUrl;
    /**
     * 用户名/直播标题/标题
     */
    private String authorName;
    //标题
    private String title;
    //点赞
    private boolean is_like;
    //内容id
    private String contentId;
    //位置
    private int contentIdPos;
    //详情来源，由哪个接口返回的
    private String contentSource;
    //曝光
    public boolean expose = false;
    //封面图片类型，横向，纵向
    private int coverImageType;
    /**
     * 直播人数
     * 浏览人数
     * 视频时长
     */
    private String peopleNumber;
    private String hotNumber;
    private String videoDuration;

    // 视频
    private boolean isOpenMenu;
    private String episodeNum;
    private String contentTitle; //剧名
    /**
     * setPlayUrls stores the list reference as passed, so later changes the caller makes to that
     * list show through this bean.
     */
    private List<ContentVideoBean> playUrls;

    private String userIpAddress;//IP
    private String sceneId;
    private String traceId;//页面曝光记录ID
    private String traceInfo;
    private String cityCode; //区域code
    private String countryCode; //国家CODE
    private boolean isShowLike; //是否显示点赞
    private String publishTime; //发布时间
    private String creatorId; //直播人id
    private String publishUserId; //发布人id
    private String publishUserType; //发布人类型
    /**
     * Read by isTop, where only the exact value 1 counts as pinned.
     */
    private int topFlag; //是否置顶
    private String topPublishTime; //置顶时间
    /**
     * Stored and returned as given, with 0 as the default when never set.
     */
    private int workStatus;

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(String episodeNum) {
        this.episodeNum = episodeNum;
    }

    public List<ContentVideoBean> getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(List<ContentVideoBean> playUrls) {
        this.playUrls = playUrls;
    }

    public String getUserIpAddress() {
        return userIpAddress;
    }

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public boolean isShowLike() {
        return isShowLike;
    }

    public void setShowLike(boolean showLike) {
        isShowLike = showLike;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Leaves every field at its default, so type stays 0 until setType is called.
     */
    public FeedBean() {

    }

    /**
     * Sets only type and leaves all other fields at their defaults; for example, new
     * FeedBean(TYPE_VIDEO) has type 2 and a null coverUrl.
     */
    public FeedBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getHotNumber() {
        return "";
    }

    public void setHotNumber(String hotNumber) {
        this.hotNumber = hotNumber;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getContentId, getContentSource and setLike are marked as overrides of ILikeAndCollect, so
     * changing their signatures breaks compilation against that interface.
     */
    @Override
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getContentSource() {
        return contentSource;
    }

    /**
     * isLike and setLike both work on the is_like field, which toString prints under that same
     * name.
     */
    public boolean isLike() {
        return is_like;
    }

    @Override
    public void setLike(boolean is_like) {
        this.is_like = is_like;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public int getCoverImageType() {
        return coverImageType;
    }

    public void setCoverImageType(int coverImageType) {
        this.coverImageType = coverImageType;
    }

    /**
     * Builds the text from the fields directly rather than through the getters, so hotNumber
     * appears as it was stored. Only the fields from type through videoDuration are printed;
     * contentIdPos, expose, playUrls, traceId, creatorId, topFlag, liveStatus and the other later
     * fields are left out.
     */
    @Override
    public String toString() {
        return "FeedBean{" +
                "type=" + type +
                ", coverUrl='" + coverUrl + '\'' +
                ", authorHeaderUrl='" + authorHeaderUrl + '\'' +
                ", authorName='" + authorName + '\'' +
                ", title='" + title + '\'' +
                ", is_like=" + is_like +
                ", contentId='" + contentId + '\'' +
                ", contentSource='" + contentSource + '\'' +
                ", coverImageType=" + coverImageType +
                ", peopleNumber='" + peopleNumber + '\'' +
                ", hotNumber='" + hotNumber + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                '}';
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * liveStatus is declared after its accessors; where a field appears in the class has no effect
     * on how it is stored or read.
     */
    private String liveStatus;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(String publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getPublishUserType() {
        return publishUserType;
    }

    public void setPublishUserType(String publishUserType) {
        this.publishUserType = publishUserType;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public int getContentIdPos() {
        return contentIdPos;
    }

    public void setContentIdPos(int contentIdPos) {
        this.contentIdPos = contentIdPos;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    /**
     * True only when topFlag is exactly 1; the default 0 and any other value, such as 2, give
     * false.
     */
    public boolean isTop() {
        return getTopFlag() == 1;
    }

    public String getTopPublishTime() {
        return topPublishTime;
    }

    public void setTopPublishTime(String topPublishTime) {
        this.topPublishTime = topPublishTime;
    }
}
