/*
 * Carries the data for one live room: background, location codes, creator, cover and share assets,
 * timing, status strings, mlive and vlive settings, pull addresses, popups, related target, room
 * statistics and watermark. Most members are plain getters and setters over private fields, but a
 * few getters replace missing values. getDescription and getNotice swap null or empty for
 * placeholder text and store it back. getLiveType and getDateTimeStamp return a fallback without
 * storing it. getId turns the numeric id into a string. Several fields have initializers, so a
 * fresh instance is not all nulls and zeros.
 */
package com.ralrobex.entity.custom.room;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.WatermarkBean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every value arrives through setters, public
 * fields or field initializers.
 */
public class GetLiveRoomListInforBean extends BaseBean {

    /**
     * 直播间背景
     */
    private BackgroundBean background;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 内容管理系统里直播类型  国际时政(INTERNATION) 生活(LIFE) 文化教育(CULTURANDEDUCATIONPAGE)等
     */
    private String classCode;
    private String className;
    private String classSubName;
    /**
     * Plain int code with no initializer, so it reads 0 until set.
     */
    private int contentSource;
    /**
     * 国家编码
     */
    private String countryCode;
    private String coverHImageUri;
    private String coverVImageUri;
    /**
     * 创作者信息
     */
    private MasterInfoBean creator;
    /**
     * Kept separately from creator; setting one does not fill the other.
     */
    private String creatorId;
    /**
     * 直播简介
     */
    private String description;
    private String districtCode;
    /**
     * Typed Object, so whatever was stored comes back unchanged, and a caller must check its
     * runtime type before using it as a number or as text.
     */
    private Object endTime;
    private boolean hasRecord;
    /**
     * Kept as a long, but getId hands it out as a String while setId takes a long.
     */
    private long id;
    /***
     *直播弹窗
     */
    private List<PopUpsBean> popUps;
    /**
     * 点赞的时候用到的样式
     */
    private String likeStyle;
    /**
     * 视频直播间，这里是对应的视频直播间信息
     */
    private MliveBean mlive;
    /**
     * Boxed Boolean that stays null until set; unboxing getHotArea() into a boolean throws
     * NullPointerException in that case.
     */
    private Boolean hotArea;
    /**
     * 信息录入时的直播公告
     * 直播公告
     */
    private String notice = "暂无直播公告可查看";

    /**
     * Read two ways: getHasPopUp gives the raw int, and isHasPopUp treats only 1 as true.
     */
    private int hasPopUp;
    /**
     * 在线状态
     * //  ONLINE("在线"),
     * //  OFFLINE("下线");
     */
    private String onlineStatus;
    /**
     * Typed Object like endTime, so its runtime type depends on what was stored.
     */
    private Object planEndTime;
    /**
     * 计划开始时间
     */
    private String planStartTime;
    /**
     * 登录用户状态  未登录0  已登录1
     */
    private boolean statusFlag;
    /**
     * 开播前预览视频
     */
    private String previewVideoUri;
    private String provinceCode;
    private String shareDescription;
    private String shareImageUri;
    private String shareTitle;
    private String shareUri;
    /**
     * 是否在推荐区展示
     */
    private boolean storeShowState;
    /**
     * 是否显示粉丝数
     */
    private boolean showFansNumEnable;
    /**
     * 是否显示点赞数
     */
    private boolean showLikeNumEnable;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 【区分是否是 已播直播间 】
     * ONLINE = "ONLINE";  【正在播出】
     * WAIT_START = "WAIT_START";  【待播出】
     * OCCUPIED = "OCCUPIED";  【回看】
     */
    private String status;
    private String title;
    /**
     * 直播间模板
     */
    private int tplId;
    /**
     * 视频直播间的模型配置
     */
    private List<VLiveBean> vlive;

    /**
     * A list and a single pull address are kept side by side; setting one does not touch the
     * other.
     */
    private List<GetPullAddressBean> getPullAddressBeanList;
    private GetPullAddressBean getPullAddressBean;
    /**
     * Public and without accessors, so these three are read and written only directly.
     */
    public String request_id;
    public String time_consuming;
    public String gift_name;

    /**
     * Public although it also has a getter and setter, so direct writes bypass setLiveBackUrl.
     */
    public String liveBackUrl;
    private boolean whiteListEnable = false;
    /**
     * Starts at 1, not 0; setPageNum stores any int without a range check.
     */
    private int pageNum = 1;
    /**
     * Starts empty, yet getDateTimeStamp reports "0" for it until a non-empty value is set.
     */
    private String dateTimeStamp = "";
    private RelTargetBean relTarget;
    private RoomDataBean roomData;

    /**
     * These three start as empty strings, so their getters return "" rather than null unless a
     * setter passes null.
     */
    private String sceneId = "";
    private String traceId = "";//追加的traceId
    private String traceInfo = "";//埋点信息：来源，引导卡ID等
    /**
     * 直播（general）  发布会(launch_conference)
     */
    private String liveType = "general";
    /**
     * isVr and isFullScreen start false, as does whiteListEnable, which is initialised explicitly.
     */
    private boolean isVr = false;
    /**
     * watermarkBean and lIveGasketBean have no initializer and stay null until their setters run.
     */
    private WatermarkBean watermarkBean;
    private LIveGasketBean lIveGasketBean;
    private boolean isFullScreen = false;

    public boolean isWhiteListEnable() {
        return whiteListEnable;
    }

    public void setWhiteListEnable(boolean whiteListEnable) {
        this.whiteListEnable = whiteListEnable;
    }

    public boolean isStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public WatermarkBean getWatermarkBean() {
        return watermarkBean;
    }

    public void setWatermarkBean(WatermarkBean watermarkBean) {
        this.watermarkBean = watermarkBean;
    }

    public LIveGasketBean getlIveGasketBean() {
        return lIveGasketBean;
    }

    public void setlIveGasketBean(LIveGasketBean lIveGasketBean) {
        this.lIveGasketBean = lIveGasketBean;
    }

    public boolean isVr() {
        return isVr;
    }

    public void setVr(boolean vr) {
        isVr = vr;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public String getLiveBackUrl() {
        return liveBackUrl;
    }

    public void setLiveBackUrl(String liveBackUrl) {
        this.liveBackUrl = liveBackUrl;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getDateTimeStamp() {
        // TextUtils.isEmpty treats null and "" alike, so both read as "0". Unlike getDescription,
        // this leaves the field as it was.
        if (TextUtils.isEmpty(dateTimeStamp)) {
            return "0";
        }
        return dateTimeStamp;
    }

    public void setDateTimeStamp(String dateTimeStamp) {
        this.dateTimeStamp = dateTimeStamp;
    }

    public Boolean getHotArea() {
        return hotArea;
    }

    public void setHotArea(Boolean hotArea) {
        this.hotArea = hotArea;
    }

    public RelTargetBean getRelTarget() {
        return relTarget;
    }

    public void setRelTarget(RelTargetBean relTarget) {
        this.relTarget = relTarget;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public int getContentSource() {
        return contentSource;
    }

    public void setContentSource(int contentSource) {
        this.contentSource = contentSource;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCoverHImageUri() {
        return coverHImageUri;
    }

    public void setCoverHImageUri(String coverHImageUri) {
        this.coverHImageUri = coverHImageUri;
    }

    public String getCoverVImageUri() {
        return coverVImageUri;
    }

    public void setCoverVImageUri(String coverVImageUri) {
        this.coverVImageUri = coverVImageUri;
    }

    public MasterInfoBean getCreator() {
        return creator;
    }

    public void setCreator(MasterInfoBean creator) {
        this.creator = creator;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /*
     * 直播间简介
     * */
    public String getDescription() {
        // Fills null or empty with the placeholder and writes it back. After setDescription(""),
        // the first read stores and returns the placeholder, and later reads see it too. A string
        // of spaces is not empty and passes through unchanged.
        if (description == null || description.isEmpty()) {
            description = "暂无直播简介可查看";
        }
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

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }


    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }


    /**
     * Appending "" turns the long into decimal text: for example 520402 becomes "520402". An unset
     * id gives "0", never null.
     */
    public String getId() {
        return id + "";
    }


    public void setId(long id) {
        this.id = id;
    }

    public String getLikeStyle() {
        return likeStyle;
    }

    public void setLikeStyle(String likeStyle) {
        this.likeStyle = likeStyle;
    }

    public MliveBean getMlive() {
        return mlive;
    }

    public void setMlive(MliveBean mlive) {
        this.mlive = mlive;
    }

    public String getNotice() {
        // The field starts as the placeholder, and this check restores and stores it again when
        // setNotice passed null or "", in the same way as getDescription.
        if (notice == null || notice.isEmpty()) {
            notice = "暂无直播公告可查看";
        }
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public Object getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(Object planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPreviewVideoUri() {
        return previewVideoUri;
    }

    public void setPreviewVideoUri(String previewVideoUri) {
        this.previewVideoUri = previewVideoUri;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }


    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareImageUri() {
        return shareImageUri;
    }

    public void setShareImageUri(String shareImageUri) {
        this.shareImageUri = shareImageUri;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUri() {
        return shareUri;
    }

    public void setShareUri(String shareUri) {
        this.shareUri = shareUri;
    }


    public boolean isShowFansNumEnable() {
        return showFansNumEnable;
    }

    public void setShowFansNumEnable(boolean showFansNumEnable) {
        this.showFansNumEnable = showFansNumEnable;
    }

    public boolean isShowLikeNumEnable() {
        return showLikeNumEnable;
    }

    public void setShowLikeNumEnable(boolean showLikeNumEnable) {
        this.showLikeNumEnable = showLikeNumEnable;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTplId() {
        return tplId;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    public List<VLiveBean> getVlive() {
        return vlive;
    }

    public void setVlive(List<VLiveBean> vlive) {
        this.vlive = vlive;
    }


    public BackgroundBean getBackground() {
        return background;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }


    public List<GetPullAddressBean> getGetPullAddressBeanList() {
        return getPullAddressBeanList;
    }

    public void setGetPullAddressBeanList(List<GetPullAddressBean> getPullAddressBeanList) {
        this.getPullAddressBeanList = getPullAddressBeanList;
    }

    public GetPullAddressBean getGetPullAddressBean() {
        return getPullAddressBean;
    }

    public void setGetPullAddressBean(GetPullAddressBean getPullAddressBean) {
        this.getPullAddressBean = getPullAddressBean;
    }

    public int getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    /**
     * Only the value 1 gives true; 0, 2 or -1 all give false.
     */
    public boolean isHasPopUp() {
        return this.hasPopUp == 1;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's list; null
     * until set.
     */
    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    /**
     * Returns null until setRoomData is called; the counters inside RoomDataBean turn null into 0,
     * but this reference has no such guard.
     */
    public RoomDataBean getRoomData() {
        return roomData;
    }

    public void setRoomData(RoomDataBean roomData) {
        this.roomData = roomData;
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

    public String getLiveType() {
        // Returns "general" for null or empty without writing it back, so the field can still hold
        // the empty value.
        if (TextUtils.isEmpty(liveType)) {
            return "general";
        }
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    /**
     * Declared among the methods rather than with the other fields; starts false.
     */
    private boolean preDisplay;

    public boolean isPreDisplay() {
        return preDisplay;
    }

    public void setPreDisplay(boolean preDisplay) {
        this.preDisplay = preDisplay;
    }

    public boolean isStoreShowState() {
        return storeShowState;
    }

    public void setStoreShowState(boolean storeShowState) {
        this.storeShowState = storeShowState;
    }

    /**
     * Static nested holder for the room background's image path and display name, both plain
     * strings with no defaults; it can be created without an outer room instance.
     */
    public static class BackgroundBean extends BaseBean {
        /**
         * imageUri : /1581166137000/livebg/52659_1578278398_01.jpg
         * name : 默认背景
         */

        private String imageUri;
        private String name;

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
