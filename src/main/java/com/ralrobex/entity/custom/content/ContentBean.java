/*
 * Holds one content or program item for list display and adds a few rules on top of its plain
 * fields. Identifier and source lookups fall back through several fields. getContentId uses
 * programId when contentId is empty, and getContentSource and getProgramSource try contentSource,
 * then programSource, then a default chosen by programType. coverAdDataSource and
 * recoveryDrogramData work as a pair: the first swaps an advert's display fields in and the second
 * swaps the originals back. contentCacheBean is the state they share, and isAdvDataFlag records
 * which data is currently showing. isVertical decides orientation from the cover size text first
 * and falls back to an inherited rule.
 */
package com.ralrobex.entity.custom.content;

import android.text.TextUtils;

import com.ralrobex.entity.custom.ILikeAndCollect;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.ContentVideoBean;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.util.List;

/**
 * Relies on members not declared in this class, such as setAdvHImageUrl, getCoverSize, showVStye,
 * getLandscape and the image URL getters, which are inherited; getContentId, getContentSource and
 * setLike implement ILikeAndCollect.
 */
public class ContentBean extends ImageBean implements ILikeAndCollect {
    /**
     * Replaced by the advert id while advert data is shown and restored from the cache afterwards.
     */
    private String id;
    private String programId;
    private int programType;
    private String programName;
    private String title;
    private String subtitle;
    private String description;
    private String updateDate;
    private String createDate;
    private String status;
    private String programAuthor;
    private String programAuthorImg;
    private String programAuthorName;
    private String classify;

    private String programAuth;
    private String shareUrl;
    private String startTime;
    private String endTime;
    /**
     * Set to 0 by coverAdDataSource while advert data is shown, and restored to the cached value
     * by recoveryDrogramData.
     */
    private long lengthTime;//时长
    private String name;//活动名
    private String coverType;
    /**
     * Read through both getUrl and getOpenUrl but written only by setOpenUrl; the advert swap
     * replaces and restores it only when the link type is 1.
     */
    private String openUrl;
    private String linkUrl;//跳转地址
    private List<CommentListBean.ListBean> compComments;
    public static final int CODE_GENERAL_ERROR = 3010012;
    /**
     * Takes priority in getContentId; while it is null or empty, that getter returns programId
     * instead.
     */
    private String contentId;//内容id
    /**
     * Starts as an empty string, so until it is set, both source getters skip it and fall through
     * to programSource; the value "0" is skipped the same way.
     */
    private String contentSource = "";//内容来源
    private String componentType;//组件存储的类型
    private String groupId;//期数Id(栏目ID)
    private String compId;//组件Id
    public static final String ENDRECORD = "endRecord";//结束回放

    public static final String END = "end";
    public static final String RUNNING = "running";
    public static final String EXPIRE = "expire";
    public static final String WAIT = "wait";
    public static final String NOEXIST = "noExist";

    private String liveStatus;//直播状态
    /**
     * The three values listed here are also held as named constants in the nested SubType class.
     */
    private String subType;//类型collect | raffle | vote
    private String cityCode;//城市编码
    private String countryCode;//国家编码
    private String provinceCode;//省份编码
    private String districtCode;//区县编码

    private String liveStartTime;
    private String liveEndTime;

    private String showTitleIng;//直播中
    private String showTitleEd;//已结束
    /**
     * Public mutable field that is read and written directly rather than through accessors; starts
     * false.
     */
    public boolean isAppointmentSelect = false;//预约是否选择
    private String showTitleNo;//未开始

    public List<CommentListBean.ListBean> getCompComments() {
        return compComments;
    }

    public void setCompComments(List<CommentListBean.ListBean> compComments) {
        this.compComments = compComments;
    }

    /**
     * Defaults to an empty string rather than null, so getIsShowComment returns "" until a value
     * is set.
     */
    private String isShowComment = "";

    public String getShowTitleIng() {
        return showTitleIng;
    }

    public void setShowTitleIng(String showTitleIng) {
        this.showTitleIng = showTitleIng;
    }

    public String getShowTitleEd() {
        return showTitleEd;
    }

    public void setShowTitleEd(String showTitleEd) {
        this.showTitleEd = showTitleEd;
    }

    public String getShowTitleNo() {
        return showTitleNo;
    }

    public void setShowTitleNo(String showTitleNo) {
        this.showTitleNo = showTitleNo;
    }

    private String fromPage;//页面起源

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    private String programAuthType;//栏目作者类型

    public String getProgramAuthType() {
        return programAuthType;
    }

    public void setProgramAuthType(String programAuthType) {
        this.programAuthType = programAuthType;
    }

    private List<ContentVideoBean> playUrls;

    public List<ContentVideoBean> getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(List<ContentVideoBean> playUrls) {
        this.playUrls = playUrls;
    }

    public static final String CANCEL = "cancel";
    private String heatValue;//热度
    public static final String VIDEO_CONTENT_TYPE = "1";
    public static final String LIVE_CONTENT_TYPE = "2";

    /**
     * Named constants for the subType values, so callers can compare against them instead of
     * writing literals.
     */
    public static class SubType {
        public static final String COLLECT = "collect";//征集
        public static final String VOTE = "vote";//vote投票
        public static final String RAFFLE = "raffle";//抽奖
    }


    private String userIpAddress;//地址
    private String pageId;
    private String extra;

    public String getUserIpAddress() {
        return userIpAddress;
    }

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private boolean useInVideoEnd;

    public boolean isUseInVideoEnd() {
        return useInVideoEnd;
    }

    public void setUseInVideoEnd(boolean useInVideoEnd) {
        this.useInVideoEnd = useInVideoEnd;
    }

    /**
     * Second choice in the source lookup; like contentSource, it is skipped when empty or equal to
     * "0", and it starts as an empty string.
     */
    private String programSource = "";//内容来源

    private int sortValue;

    private String coverUrl;//内容封面图
    private String firstFrameImageUri;//第一帧
    private int activityState = 0;//活动状态

    /**
     * A structured source object, separate from the programSource string; neither source getter
     * reads it.
     */
    private ProgramInfoBean.ProgramSource source;

    /**
     * True between coverAdDataSource and recoveryDrogramData, meaning title, id, cover type, start
     * time, length and the link fields currently hold advert data.
     */
    private boolean isAdvDataFlag = false;//适配广告，替换填充数据标志

    private String attchPageId;//所属页面id
    private String attchPageName;//所属页面名称
    private String itemType;//内容类型
    private String itemId;//内容id
    private String programAuthorId;//作者id
    private String creatorId;
    private String duration;
    private String firstPublishTime;
    private String publishTime;
    private String likesStyle;

    private int openLikes;
    private String shareName;
    private String shareSummary;
    private String shareCoverUrl;

    /**
     * Snapshot of the fields overwritten by coverAdDataSource; it is created lazily on the first
     * call and kept afterwards, because recoveryDrogramData reads it but does not clear it.
     */
    private ContentCacheBean contentCacheBean;
    private String innerUrl;

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    private String traceId;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    private String traceInfo;

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }


    /**
     * Written by both setLike and updateLikeState and read back through isLike.
     */
    private boolean isLike;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    private String sceneId;//场景id

    public boolean isLike() {
        return isLike;
    }

    @Override
    public void setLike(boolean like) {
        isLike = like;
    }

    public String getIsShowComment() {
        return isShowComment;
    }

    public void setIsShowComment(String isShowComment) {
        this.isShowComment = isShowComment;
    }


    private int oldDataTotal = 0;//新数据时候上层的oldDataTotal

    public int getOldDataTotal() {
        return oldDataTotal;
    }

    public void setOldDataTotal(int oldDataTotal) {
        this.oldDataTotal = oldDataTotal;
    }

    private int frequencyInt = 0;

    public int getFrequencyInt() {
        return frequencyInt;
    }

    public void setFrequencyInt(int frequencyInt) {
        this.frequencyInt = frequencyInt;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    private int videoState;
    private List<RankInfoBean> rankingList;

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public String getAttchPageId() {
        return attchPageId;
    }

    public void setAttchPageId(String attchPageId) {
        this.attchPageId = attchPageId;
    }

    public String getAttchPageName() {
        return attchPageName;
    }

    public void setAttchPageName(String attchPageName) {
        this.attchPageName = attchPageName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getTitle() {
        return title;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProgramSource() {
        // Three-step fallback: contentSource, then programSource, then a default from programType.
        // Example: with contentSource "", programSource "0" and programType 2, the result is "5";
        // the same values with programType 3 give "4".
        if (!TextUtils.isEmpty(contentSource) && !"0".equals(contentSource)) {//优先使用 埋点交互传递的来源
            return contentSource;
        }
        if (!TextUtils.isEmpty(programSource) && !"0".equals(programSource)) {
            return programSource;
        }
        // Only programType 2 maps to "5"; every other type, including the default 0, maps to "4".
        return 2 == getProgramType() ? "5" : "4";
    }

    public void setProgramSource(String programSource) {
        this.programSource = programSource;
    }

    public String getProgramAuthor() {
        return programAuthor;
    }

    public void setProgramAuthor(String programAuthor) {
        this.programAuthor = programAuthor;
    }

    public String getProgramAuthorName() {
        return programAuthorName;
    }

    public void setProgramAuthorName(String programAuthorName) {
        this.programAuthorName = programAuthorName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public ProgramInfoBean.ProgramSource getSource() {
        return source;
    }

    public void setSource(ProgramInfoBean.ProgramSource source) {
        this.source = source;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getLengthTime() {
        return lengthTime;
    }

    public void setLengthTime(long lengthTime) {
        this.lengthTime = lengthTime;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public String getProgramAuthorImg() {
        return programAuthorImg;
    }

    public void setProgramAuthorImg(String programAuthorImg) {
        this.programAuthorImg = programAuthorImg;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        // Returns the same value as getOpenUrl; there is no setUrl, so both getters are fed
        // through setOpenUrl.
        return openUrl;
    }

    public void setOpenUrl(String url) {
        this.openUrl = url;
    }

    public String getProgramAuth() {
        // Prefers programAuthor and returns programAuth only when programAuthor is null or empty,
        // so setProgramAuth has no visible effect while an author is set.
        return TextUtils.isEmpty(programAuthor) ? programAuth : programAuthor;
    }

    public void setProgramAuth(String programAuth) {
        this.programAuth = programAuth;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getOpenUrl() {
        return openUrl;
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

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFirstFrameImageUri() {
        return firstFrameImageUri;
    }

    public void setFirstFrameImageUri(String firstFrameImageUri) {
        this.firstFrameImageUri = firstFrameImageUri;
    }

    @Override
    public String getContentId() {
        // Falls back to programId, so after coverAdDataSource with link type 1 this getter returns
        // the advert's content id unless contentId was set separately.
        if (TextUtils.isEmpty(contentId)) {
            return programId;
        }
        return contentId;
    }

    @Override
    public String getContentSource() {
        // Repeats the getProgramSource lookup step for step, so both getters return the same value
        // for the same state; this is the one the interface exposes.
        if (!TextUtils.isEmpty(contentSource) && !"0".equals(contentSource)) {//优先使用 埋点交互传递的来源
            return contentSource;
        }
        if (!TextUtils.isEmpty(programSource) && !"0".equals(programSource)) {
            return programSource;
        }
        return 2 == getProgramType() ? "5" : "4";
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public List<RankInfoBean> getRankingList() {
        return rankingList;
    }

    public void setRankingList(List<RankInfoBean> rankingList) {
        this.rankingList = rankingList;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFirstPublishTime() {
        return firstPublishTime;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getLikesStyle() {
        return likesStyle;
    }

    public void setLikesStyle(String likesStyle) {
        this.likesStyle = likesStyle;
    }

    public int getOpenLikes() {
        return openLikes;
    }

    public void setOpenLikes(int openLikes) {
        this.openLikes = openLikes;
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

    public boolean isAdvDataFlag() {
        return isAdvDataFlag;
    }

    public void setAdvDataFlag(boolean advDataFlag) {
        isAdvDataFlag = advDataFlag;
    }

    /**
     * 提取一些广告的数据，用来覆盖节目或内容的数据，适配UI
     */
    public void coverAdDataSource(AdvertsBean advertsBean) {
        //存储填充数据源
        if (null == contentCacheBean) {
            // Reuses the existing cache object and refills it from the current fields on every
            // call, so the original data survives only if recoveryDrogramData runs before the next
            // call.
            contentCacheBean = new ContentCacheBean();
        }
        // Saves the current display values before any setter below replaces them; reversing this
        // order would cache the advert data instead of the original.
        contentCacheBean.setTitle(getTitle());
        contentCacheBean.setStartTime(getStartTime());
        contentCacheBean.setLengthTime(getLengthTime());
        contentCacheBean.setCoverType(getCoverType());
        contentCacheBean.setId(getId());
        // Stores the advert's link type so that recoveryDrogramData restores exactly the set of
        // fields this call replaces.
        contentCacheBean.setLinkType(advertsBean.getLinkType());
        // Link type 2 also saves programType and linkUrl, and link type 1 saves programType,
        // pageId, programId and openUrl; any other value saves and replaces only the shared fields
        // (title, start time, length, cover type and id).
        if (2 == advertsBean.getLinkType()) {
            contentCacheBean.setProgramType(getProgramType());
            contentCacheBean.setLinkUrl(getLinkUrl());
        } else if (1 == advertsBean.getLinkType()) {
            contentCacheBean.setProgramType(getProgramType());
            contentCacheBean.setPageId(getPageId());
            contentCacheBean.setProgramId(getProgramId());
            contentCacheBean.setOpenUrl(getOpenUrl());
        }
        //替换显示数据源
        setAdvDataFlag(true);
        // Advert cover images go into the inherited adv image fields; recovery sets these to null
        // rather than to cached values.
        setAdvHImageUrl(advertsBean.getCoverAddrH());
        setAdvVImageUrl(advertsBean.getCoverAddrV());
        setTitle(advertsBean.getMatTitle());
        // Start time and length are cleared to null and 0 while the advert is shown, and come back
        // from the cache on recovery.
        setStartTime(null);
        setLengthTime(0);
        setCoverType(advertsBean.getType());
        setId(advertsBean.getId());
        if (2 == advertsBean.getLinkType()) {
            // Link-type-2 adverts always get programType 6 here; the item's own programType was
            // saved above and is put back on recovery.
            setProgramType(6);
            setLinkUrl(advertsBean.getLinkUrl());
        } else if (1 == advertsBean.getLinkType()) {
            setProgramType(advertsBean.getContentType());
            setPageId(advertsBean.getTopicPageId());
            setProgramId(advertsBean.getContentId());
            setOpenUrl(advertsBean.getOpenUrl());
        }
    }

    /**
     * 恢复填充过的栏目或内容的数据
     */
    public void recoveryDrogramData() {
        // Does nothing if coverAdDataSource has never run on this object.
        if (null != contentCacheBean) {
            setAdvDataFlag(false);
            // The adv images are cleared rather than restored, because coverAdDataSource never
            // cached them.
            setAdvHImageUrl(null);
            setAdvVImageUrl(null);
            setTitle(contentCacheBean.getTitle());
            setStartTime(contentCacheBean.getStartTime());
            setLengthTime(contentCacheBean.getLengthTime());
            setCoverType(contentCacheBean.getCoverType());
            setId(contentCacheBean.getId());
            // Branches on the cached link type, mirroring coverAdDataSource, so each field
            // restored here is one that was saved there.
            if (2 == contentCacheBean.getLinkType()) {
                setProgramType(contentCacheBean.getProgramType());
                setLinkUrl(contentCacheBean.getLinkUrl());
            } else if (1 == contentCacheBean.getLinkType()) {
                setProgramType(contentCacheBean.getProgramType());
                setPageId(contentCacheBean.getPageId());
                setProgramId(contentCacheBean.getProgramId());
                setOpenUrl(contentCacheBean.getOpenUrl());
            }
        }
    }

    public void dataAttachPageInfor(CompBean componentBean) {
        // A null component leaves all five attachment fields unchanged.
        if (componentBean != null) {
            setAttchPageId(componentBean.getPageId());
            setAttchPageName(componentBean.getPageName());
            setComponentType(componentBean.getCompStyle());
            setGroupId(componentBean.getGroupId());
            setCompId(componentBean.getId());
        }
    }

    /**
     * 获取扩展对象
     */
    public ContentExtraBean getContentExtraBean() {
        // Parses the JSON text in extra on each call, and a null or empty extra gives null;
        // changes made to the returned object are not written back into extra.
        if (!TextUtils.isEmpty(extra)) {
            return JsonUtils.convertJsonToObject(extra, ContentExtraBean.class);
        }
        return null;
    }

    /**
     * 使用样式是否竖屏
     */
    public boolean isVertical() {
        // Despite its name, coverSize holds the cover URL; both it and the getCoverSize text must
        // be non-empty for the size rule to apply.
        String coverSize = getCoverUrl();
        String imageSize = getCoverSize();
        if (!TextUtils.isEmpty(coverSize) && !TextUtils.isEmpty(imageSize)) {
            // Expects width*height text. For example, "720*1280" gives 720 < 1280, so the result
            // is true, while "1920*1080" gives false. Text that does not split into exactly two
            // parts on '*' falls through to the rule below.
            String[] split = imageSize.split("\\*");
            if (2 == split.length) {
                try {
                    return Integer.parseInt(split[0]) < Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    // A non-numeric part prints the stack trace and is otherwise ignored, so the
                    // method falls back to the inherited rule below.
                    e.printStackTrace();
                }
            }
        }
        // Fallback decided by the inherited showVStye from the landscape value and the vertical
        // and horizontal image URLs.
        return showVStye(String.valueOf(getLandscape()), getvImageUrl(), gethImageUrl());
    }

    public String getHeatValue() {
        return "";
    }

    /**
     * 接收点赞|踩事件推送数据更新
     */
    public void updateLikeState(String buttonStatus) {
        // 点赞状态：1-已点赞
        if ("1".equals(buttonStatus)) {
            isLike = true;
        } else {
            // Any status other than exactly "1", including null, marks the item as not liked; null
            // causes no exception because the literal is the receiver of equals.
            isLike = false;
        }
    }
}
