/*
 * Holds the data of one content item as a Serializable bean: ids, region codes, text, counters,
 * video renditions, cover pictures, share data, interaction switches, series and goods links,
 * creator and activity details. Nested static classes model the list and object parts, and the
 * outer fields reference them. Most members are plain accessors that store and return values
 * unchanged, null included. A few reads transform the stored value: getLeaderTag and
 * getBoutiqueTag turn null into "", isHasPopUp reduces an int flag to a boolean, and
 * ContentVideoBean.getUrl trims its url. Fields such as videoPosition, likeStatus and isFullScreen
 * read their initial values (videoPosition is -1) until a setter runs.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.room.RelTargetBean;

import java.io.Serializable;
import java.util.List;

/**
 * The nested static classes implement Serializable too, so a filled instance can go through Java
 * serialization with its renditions, pictures and switches; the other referenced bean types must
 * also be serializable whenever those fields are non-null.
 */
public class VideoItemBean implements Serializable {
    private String cityCode;
    private String classify;
    /**
     * Declared as List<?>, so elements can only be read as Object; code that needs a concrete tag
     * type has to check and cast each element.
     */
    private List<?> contentAiTag;
    /**
     * Holds the comment, download and like switches plus like style; it is null until
     * setContentExt runs, so reads through getContentExt need a null check.
     */
    private ContentExtBean contentExt;
    private String contentId;
    private String contentSource;
    /**
     * Cover pictures in the order the setter received them; each entry carries its own url, type
     * and sort value, and nothing here sorts the list.
     */
    private List<ContentPictureBean> contentPicture;
    private ContentShareBean contentShare;
    /**
     * Unbounded like contentAiTag, so setContentTag accepts a list of any element type.
     */
    private List<?> contentTag;
    /**
     * One entry per playable rendition; the entries differ by clarity and resolution, and each has
     * its own url, duration and landscape apart from the item-level fields.
     */
    private List<ContentVideoBean> contentVideo;
    private String countryCode;
    private String creatorId;
    private String description;
    private String districtCode;
    /**
     * The item-level duration is stored separately from each ContentVideoBean duration, and
     * nothing in this class keeps the two in step.
     */
    private int duration;
    /**
     * Both times are kept as the raw strings received, with no parsing or time-zone handling; the
     * field, getter and setter all use the firstPublistTime spelling, which a mapper binding by
     * name must match.
     */
    private String firstPublistTime;
    /**
     * A raw int with no conversion; the 0, 1, 2 meanings commented in ContentPictureBean belong to
     * that class's own field.
     */
    private int landscape;
    private String provinceCode;
    private String publishArea;
    private String publishTime;
    private String title;
    /**
     * Kept as an int so the raw value survives: getHasPopUp returns it unchanged, while isHasPopUp
     * reduces it to a boolean.
     */
    private int hasPopUp;
    private List<PopUpsBean> popUps;
    private int hasTopicPageId;

    /**
     * The four counters are strings, not numbers, so they keep whatever text was set; comparing or
     * adding them needs parsing first, and an unset counter reads as null.
     */
    private String collectNum;
    private String likeNum;
    private String commentNum;
    private String shareNum;

    private int videoState;
    private String timeConsuming;               //耗时
    private String videoCategory;               //视频大类型
    private String completRate;          //完播率

    private String itemId;
    private String itemType;

    private RelTargetBean relTarget;

    private SerialBean serial;

    private ContentShopGoods contentShopGoods;

    private String firstVideoId;
    /**
     * With an is-prefixed field and isFirstVideo/setFirstVideo accessors, the bean property is
     * firstVideo while the field is isFirstVideo, so a mapper that binds by field and one that
     * binds by accessor expect different keys; isDuanwai, isVr, isLive, isFullScreen, isLiveBack
     * and isShowComment follow the same pattern.
     */
    private boolean isFirstVideo;
    private boolean isDuanwai;
    private String creatorImg;
    private String creatorName;
    /**
     * The explicit false is the same as the Java default, so an instance built without setVr reads
     * false; hasCountyLocation below behaves the same way.
     */
    private boolean isVr = false;

    private boolean hasCountyLocation = false;//是否含有区域

    /**
     * The underscore form is kept in getVideo_publish_address and setVideo_publish_address, so the
     * bean property name matches the field name exactly.
     */
    private String video_publish_address;  //视频发布者地址

    /**
     * getInterventionTag and getEnergyTag return null when unset, unlike getLeaderTag and
     * getBoutiqueTag, so callers must null-check these two.
     */
    private String interventionTag;
    public String getInterventionTag() {
        return interventionTag;
    }

    public void setInterventionTag(String interventionTag) {
        this.interventionTag = interventionTag;
    }

    private String leaderTag;
    public String getLeaderTag() {
        // Null is replaced only on read, and the field itself can still hold null;
        // setLeaderTag(null) followed by getLeaderTag() yields "".
        return leaderTag==null?"":leaderTag;
    }

    public void setLeaderTag(String leaderTag) {
        this.leaderTag = leaderTag;
    }

    private String energyTag;
    public String getEnergyTag() {
        return energyTag;
    }

    public void setEnergyTag(String energyTag) {
        this.energyTag = energyTag;
    }

    /**
     * The getter applies the same null-to-empty read rule as leaderTag, so getBoutiqueTag never
     * returns null even when the field is null.
     */
    private String boutiqueTag;


    public String getBoutiqueTag() {
        return boutiqueTag==null?"":boutiqueTag;
    }

    public void setBoutiqueTag(String boutiqueTag) {
        this.boutiqueTag = boutiqueTag;
    }

    /**
     * A plain int that reads 0 until setTopMargin runs; no unit or range is enforced here.
     */
    private int topMargin;

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }



    /**
     * Returns -1 until setVideoPosition is called, because of the initializer on the field
     * declared further down.
     */
    public int getVideoPosition() {
        return videoPosition;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public boolean isShowComment() {
        return isShowComment;
    }

    public void setShowComment(boolean showComment) {
        isShowComment = showComment;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    /**
     * Starts at -1 rather than the int default 0, so an item whose position was never assigned can
     * be told apart from one assigned 0.
     */
    private int videoPosition = -1;
    /**
     * likeStatus and collectStatus are raw ints defaulting to 0; nothing here maps them to states
     * or keeps them in step with likeNum or collectNum.
     */
    private int likeStatus;
    private int collectStatus;
    private boolean isShowComment;

    /**
     * setLive and setLiveId do not touch each other, so the flag and the id can disagree unless
     * callers set both.
     */
    private String liveId;
    private boolean isLive;//根据此标记判断是否为直播数据

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    private boolean isFullScreen;
    private String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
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

    private String traceId;
    private String traceInfo;
    /**
     * Stored and returned unchanged, separately from the cover urls in contentPicture; nothing
     * here fills one from the other.
     */
    private String firstFrameImageUri;


    public String getFirstFrameImageUri() {
        return firstFrameImageUri;
    }

    public void setFirstFrameImageUri(String firstFrameImageUri) {
        this.firstFrameImageUri = firstFrameImageUri;
    }

    /**
     * Independent of isLive: neither setter clears the other, so both flags can be true at once.
     */
    private boolean isLiveBack;

    public boolean isLiveBack() {
        return isLiveBack;
    }

    public void setLiveBack(boolean liveBack) {
        isLiveBack = liveBack;
    }


    private String creatorType;

    public String getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    private int containActivity; // 是否包含活动(0=不含有 1=含有)
    private String activityTitle; // 活动标题(最新的)
    private boolean hasMoreActivity;//是否有多个活动
    /**
     * This list may be null or empty regardless of containActivity and hasMoreActivity; nothing
     * here derives those flags from the list size.
     */
    private List<VideoActivityBean> relActivities;//活动
    /**
     * Reads 0 when never set, and activityTitle and relActivities are not checked against it.
     */
    private long activityId; //活动id
    /**
     * The creator object lives beside the flat creatorId, creatorName, creatorImg and creatorType
     * fields, and setCreator does not copy any value into them.
     */
    private MasterInfoBean creator;  //创作者信息

    public int getContainActivity() {
        return containActivity;
    }

    public void setContainActivity(int containActivity) {
        this.containActivity = containActivity;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public boolean isHasMoreActivity() {
        return hasMoreActivity;
    }

    public void setHasMoreActivity(boolean hasMoreActivity) {
        this.hasMoreActivity = hasMoreActivity;
    }

    public List<VideoActivityBean> getRelActivities() {
        return relActivities;
    }

    public void setRelActivities(List<VideoActivityBean> relActivities) {
        this.relActivities = relActivities;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }



    public MasterInfoBean getCreator() {
        return creator;
    }

    public void setCreator(MasterInfoBean creator) {
        this.creator = creator;
    }

    public boolean isVr() {
        return isVr;
    }

    public void setVr(boolean vr) {
        isVr = vr;
    }

    public boolean isHasCountyLocation() {
        return hasCountyLocation;
    }

    public void setHasCountyLocation(boolean hasCountyLocation) {
        this.hasCountyLocation = hasCountyLocation;
    }

    public String getVideo_publish_address() {
        return video_publish_address;
    }

    public void setVideo_publish_address(String video_publish_address) {
        this.video_publish_address = video_publish_address;
    }


    /**
     * Series data for the item: two long values, a name and an int number, each starting at 0 or
     * null and passed through plain accessors without checks.
     */
    public static class SerialBean implements Serializable {

        private long serialId;
        private String serialName;
        private long serialLab;
        private int serialNumber;

        public long getSerialId() {
            return serialId;
        }

        public void setSerialId(long serialId) {
            this.serialId = serialId;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public long getSerialLab() {
            return serialLab;
        }

        public void setSerialLab(long serialLab) {
            this.serialLab = serialLab;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }
    }

    /**
     * Goods linked to the item; storeId is a long that reads 0 when unset, and the name, number,
     * image and url strings stay null until set.
     */
    public static class ContentShopGoods implements Serializable {

        private String goodsInfoName;
        private String goodsInfoNo;
        private String goodsInfoImg;
        private long storeId;
        private String goodsUrl;

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getGoodsInfoName() {
            return goodsInfoName;
        }

        public void setGoodsInfoName(String goodsInfoName) {
            this.goodsInfoName = goodsInfoName;
        }

        public String getGoodsInfoNo() {
            return goodsInfoNo;
        }

        public void setGoodsInfoNo(String goodsInfoNo) {
            this.goodsInfoNo = goodsInfoNo;
        }

        public String getGoodsInfoImg() {
            return goodsInfoImg;
        }

        public void setGoodsInfoImg(String goodsInfoImg) {
            this.goodsInfoImg = goodsInfoImg;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }
    }




    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public List<?> getContentAiTag() {
        return contentAiTag;
    }

    public void setContentAiTag(List<?> contentAiTag) {
        this.contentAiTag = contentAiTag;
    }

    public ContentExtBean getContentExt() {
        return contentExt;
    }

    public void setContentExt(ContentExtBean contentExt) {
        this.contentExt = contentExt;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public List<ContentPictureBean> getContentPicture() {
        return contentPicture;
    }

    public void setContentPicture(List<ContentPictureBean> contentPicture) {
        this.contentPicture = contentPicture;
    }

    public ContentShareBean getContentShare() {
        return contentShare;
    }

    public void setContentShare(ContentShareBean contentShare) {
        this.contentShare = contentShare;
    }

    public List<?> getContentTag() {
        return contentTag;
    }

    public void setContentTag(List<?> contentTag) {
        this.contentTag = contentTag;
    }

    public List<ContentVideoBean> getContentVideo() {
        return contentVideo;
    }

    public void setContentVideo(List<ContentVideoBean> contentVideo) {
        this.contentVideo = contentVideo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getFirstPublistTime() {
        return firstPublistTime;
    }

    public void setFirstPublistTime(String firstPublistTime) {
        this.firstPublistTime = firstPublistTime;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getPublishArea() {
        return publishArea;
    }

    public void setPublishArea(String publishArea) {
        this.publishArea = publishArea;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw stored flag; isHasPopUp gives the boolean view of the same field.
     */
    public int  getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    /**
     * Only the value 1 counts as true, so 0, 2 or any other int gives false; for example, after
     * setHasPopUp(2), isHasPopUp() is false while getHasPopUp() returns 2.
     */
    public boolean isHasPopUp() {
        return hasPopUp == 1;
    }

    public int getHasTopicPageId() {
        return hasTopicPageId;
    }

    public void setHasTopicPageId(int hasTopicPageId) {
        this.hasTopicPageId = hasTopicPageId;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getLikeNum() {
        return likeNum;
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

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }


    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public String getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(String timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    public String getCompletRate() {
        return completRate;
    }

    public void setCompletRate(String completRate) {
        this.completRate = completRate;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public RelTargetBean getRelTarget() {
        return relTarget;
    }

    public void setRelTarget(RelTargetBean relTarget) {
        this.relTarget = relTarget;
    }

    public SerialBean getSerial() {
        return serial;
    }

    public void setSerial(SerialBean serial) {
        this.serial = serial;
    }

    public ContentShopGoods getContentShopGoods() {
        return contentShopGoods;
    }

    public void setContentShopGoods(ContentShopGoods contentShopGoods) {
        this.contentShopGoods = contentShopGoods;
    }

    public String getFirstVideoId() {
        return firstVideoId;
    }

    public void setFirstVideoId(String firstVideoId) {
        this.firstVideoId = firstVideoId;
    }

    public boolean isFirstVideo() {
        return isFirstVideo;
    }

    public void setFirstVideo(boolean firstVideo) {
        isFirstVideo = firstVideo;
    }

    public boolean isDuanwai() {
        return isDuanwai;
    }

    public void setDuanwai(boolean duanwai) {
        isDuanwai = duanwai;
    }

    public String getCreatorImg() {
        return creatorImg;
    }

    public void setCreatorImg(String creatorImg) {
        this.creatorImg = creatorImg;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * One rendition of the video with its own resolution, clarity, duration, orientation and url;
     * width and height are separate ints with no aspect check.
     */
    public static class ContentVideoBean implements Serializable {
        private int resolutionHeight;

        public int getResolutionHeight() {
            return resolutionHeight;
        }

        public void setResolutionHeight(int resolutionHeight) {
            this.resolutionHeight = resolutionHeight;
        }

        public int getResolutionWidth() {
            return resolutionWidth;
        }

        public void setResolutionWidth(int resolutionWidth) {
            this.resolutionWidth = resolutionWidth;
        }

        private int resolutionWidth;
        private int clarity;        // 清晰度  0:标清  1:流畅  2:高清
        /**
         * These per-rendition duration and landscape fields share names with the item-level
         * fields, but the outer getters never read them.
         */
        private int duration;
        private int landscape;
        private String url;

        public int getClarity() {
            return clarity;
        }

        public void setClarity(int clarity) {
            this.clarity = clarity;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getLandscape() {
            return landscape;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }

        /**
         * Trims on every read, so a stored " clip.mp4 " comes back as "clip.mp4" while the field
         * keeps the spaces; url must be non-null before this is called, because trim on null
         * throws NullPointerException.
         */
        public String getUrl() {
            return url.trim();
        }

        /**
         * Stores the value untrimmed, so serialization writes the original spacing and only getUrl
         * strips it.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Share title, description, picture and url held as plain strings with no defaults, so any of
     * them may be null.
     */
    public static class ContentShareBean implements Serializable {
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

    /**
     * A single cover picture whose sort value is kept as text; if it holds numbers, ordering by it
     * needs parsing, since as text "10" sorts before "2".
     */
    public static class ContentPictureBean implements Serializable {
        private String description;
        private int landscape;//题图方向（0:横 1:竖  2:未知）
        private String sort;
        private int type;//视频封面类型（0:静态 1:动态）
        private String url;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Every int here reads 0 when unset: per their comments, that means not pre-reviewed for
     * preCommentFlag and style absent for likesStyle, but it falls outside the 1 and 2 listed for
     * openComment, openDownload and openLikes.
     */
    public static class ContentExtBean implements Serializable {
        private int preCommentFlag;//预审标记字段(0:未预审,1:已预审)

        public int getPreCommentFlag() {
            return preCommentFlag;
        }

        public void setPreCommentFlag(int preCommentFlag) {
            this.preCommentFlag = preCommentFlag;
        }

        //详情页、小屏显示点赞样式 1:红心2:大姆指+数字 不传：不展示
        private int likesStyle;
        private int openComment;//评论功能是否开放：1-禁止；2-开启
        private int openDownload;//下载功能是否开放：1-禁止；2-开启
        private int openLikes;//点赞功能是否开放：1-禁止；2-开启

        public int getLikesStyle() {
            return likesStyle;
        }

        public void setLikesStyle(int likesStyle) {
            this.likesStyle = likesStyle;
        }

        public int getOpenComment() {
            return openComment;
        }

        public void setOpenComment(int openComment) {
            this.openComment = openComment;
        }

        public int getOpenDownload() {
            return openDownload;
        }

        public void setOpenDownload(int openDownload) {
            this.openDownload = openDownload;
        }

        public int getOpenLikes() {
            return openLikes;
        }

        public void setOpenLikes(int openLikes) {
            this.openLikes = openLikes;
        }
    }
}
