/*
 * Carries the data for one programme or content item, adding a wide set of public fields to what
 * ItemBeanOld already holds. Each getter and setter only reads or writes its own field, with no
 * checks, conversions or side effects. Because the fields are public, callers can also reach them
 * directly, and both routes see the same value. Nothing is computed here, and fields left unset
 * keep Java defaults of null, false or 0, except source, which starts as an empty string.
 * Instances are filled one field at a time, so no order of calls is needed and any field may still
 * be unset when read.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.item.ItemBeanOld;

import java.util.List;
import java.util.Map;

public class ProgrammeBean extends ItemBeanOld {

    public String type;
    public String way;
    //标签
    public String label;
    //标题
    public String title;
    /**
     * viewCount, like score, duration, year and episode, is held as a String, so any numeric use
     * has to parse it and cope with null or non-numeric text.
     */
    public String viewCount;
    public String detail;
    /**
     * pics reuses the nested PicsBean type of ItemBeanOld, so image data here has the same shape
     * as in that class.
     */
    public ItemBeanOld.PicsBean pics;
    public String programType;
    public String programTypeV2;
    public String name;
    public String pID;
    //专辑id
    public String albumID;
    public String updateV;
    public String duration;
    public String direction;
    public String auth;
    /**
     * Because the field is named isSubscribe, its accessors are isSubscribe() and setSubscribe(),
     * and JavaBeans introspection therefore sees a property called subscribe, not isSubscribe.
     */
    public boolean isSubscribe;
    public String contentType;
    /**
     * tipCode, tip and showTipCode are separate fields, and none of them is derived from another.
     */
    public String tipCode;

    public String mId;
    public String extraData;
    public String tip;
    /**
     * tip holds plain text, while tip2 and downloadTip hold Tip objects with a code and a message;
     * the three are independent and each may be null.
     */
    public Tip tip2;
    public Tip downloadTip;
    public String score;
    public String videoType;
    public String contDisplayType;

    public String assetID;
    public String director;
    public String author;
    public String actor;
    public String year;
    public String epsAssetID;
    /**
     * countTo is a primitive int, so an unset value reads as 0 and can't be told apart from an
     * explicit 0.
     */
    public int countTo;
    public String sign;

    public String crbtId;
    public String crbtCopyRightID;

    public String refPID;

    /**
     * startTime and endTime are primitive longs, so an unset time reads as 0; this class fixes no
     * unit for them.
     */
    public long startTime;
    public long endTime;

    public String vomsID;
    //是否允许向好友分享
    public boolean allowShare;
    //是否允许弹幕
    public boolean allowBarrage;
    //是否允许点赞
    public boolean allowLike;
    //是否允许评论
    public boolean allowComment;
    //是否允许发红包
    public boolean allowRedPacket;


    public String showTipCode;
    public String showTip;

    public String dataSource;
    public String dataType;

    /**
     * fitArea is stored and returned as the same List reference, so later changes to the list
     * passed in or to the list handed out show up in this bean.
     */
    public List<String> fitArea;

    public String copyrightStatus;

    public String publishTime;

    public String gkeUserid;
    public String pricing_stage;
    /**
     * source is the only field given a starting value. Because it starts as "", getSource returns
     * a non-null string unless setSource is called with null.
     */
    public String source = "";

    public String mediaSource;

    public String contFormType;
    public String contentStyle;
    /**
     * isLong is an int rather than a boolean, and no range of values is enforced here.
     */
    public int isLong;
    public String fanCircleId;
    public String circleName;
    public String recordIndex;

    public String subTxt;
    public String subTxtStyle;
    public String first;
    /**
     * second is a String array declared with the brackets after the name. getSecond and setSecond
     * pass the array reference through as is, so writes to its elements are shared with whoever
     * holds it.
     */
    public String second[];

    public String from;

    public String avator;
    public String episode;
    /**
     * mediaSize is a primitive long and reads as 0 until it is set.
     */
    public long mediaSize;
    /**
     * notInterested is kept and returned by reference, just like fitArea, so changes made to the
     * map from outside are visible here.
     */
    public Map<String, String> notInterested;
    public String reason;
    public String relationType;
    public String releaseTime;
    public String subTitle;
    public String updateEP;
    public String updateTimeDesc;

    public String getTipCode() {
        return tipCode;
    }

    public void setTipCode(String tipCode) {
        this.tipCode = tipCode;
    }

    /**
     * isShortVideo follows the same pattern as isSubscribe: its accessors isShortVideo() and
     * setShortVideo() give a bean property named shortVideo.
     */
    public boolean isShortVideo;

    /**
     * videoUrlGotTime is never set by the class itself, so it stays 0 until setVideoUrlGotTime is
     * called.
     */
    public long videoUrlGotTime;

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVideoUrlGotTime() {
        return videoUrlGotTime;
    }

    public void setVideoUrlGotTime(long videoUrlGotTime) {
        this.videoUrlGotTime = videoUrlGotTime;
    }

    /**
     * The underscore is kept in the setter name, so the bean property is pricing_stage, matching
     * the field; the matching getter appears further down.
     */
    public void setPricing_stage(String pricing_stage) {
        this.pricing_stage = pricing_stage;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * With a lower-case letter right after "get", JavaBeans introspection derives the property
     * name mId, which matches the field.
     */
    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUpdateV() {
        return updateV;
    }

    public void setUpdateV(String updateV) {
        this.updateV = updateV;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getContDisplayType() {
        return contDisplayType;
    }

    public void setContDisplayType(String contDisplayType) {
        this.contDisplayType = contDisplayType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getProgramTypeV2() {
        return programTypeV2;
    }

    public void setProgramTypeV2(String programTypeV2) {
        this.programTypeV2 = programTypeV2;
    }

    /**
     * getpID and setpID likewise map to a property named pID, matching the field.
     */
    public String getpID() {
        return pID;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }


    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public Tip getTip2() {
        return tip2;
    }

    public void setTip2(Tip tip2) {
        this.tip2 = tip2;
    }

    public Tip getDownloadTip() {
        return downloadTip;
    }

    public void setDownloadTip(Tip downloadTip) {
        this.downloadTip = downloadTip;
    }


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ItemBeanOld.PicsBean getPics() {
        return pics;
    }

    public void setPics(ItemBeanOld.PicsBean pics) {
        this.pics = pics;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * The field and the method can share the name isSubscribe because Java keeps fields and
     * methods in separate namespaces.
     */
    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        // No this. is needed because the parameter is named subscribe and does not shadow the
        // isSubscribe field.
        isSubscribe = subscribe;
    }

    public String getCrbtId() {
        return crbtId;
    }

    public void setCrbtId(String crbtId) {
        this.crbtId = crbtId;
    }

    public String getAssetID() {
        return assetID;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public int getCountTo() {
        return countTo;
    }

    public void setCountTo(int countTo) {
        this.countTo = countTo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getEpsAssetID() {
        return epsAssetID;
    }

    public void setEpsAssetID(String epsAssetID) {
        this.epsAssetID = epsAssetID;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public String getCrbtCopyRightID() {
        return crbtCopyRightID;
    }

    public void setCrbtCopyRightID(String crbtCopyRightID) {
        this.crbtCopyRightID = crbtCopyRightID;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getVomsID() {
        return vomsID;
    }

    public void setVomsID(String vomsID) {
        this.vomsID = vomsID;
    }

    public String getRefPID() {
        return refPID;
    }

    public void setRefPID(String refPID) {
        this.refPID = refPID;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public boolean isAllowBarrage() {
        return allowBarrage;
    }

    public void setAllowBarrage(boolean allowBarrage) {
        this.allowBarrage = allowBarrage;
    }

    public boolean isAllowLike() {
        return allowLike;
    }

    public void setAllowLike(boolean allowLike) {
        this.allowLike = allowLike;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public boolean isAllowRedPacket() {
        return allowRedPacket;
    }

    public void setAllowRedPacket(boolean allowRedPacket) {
        this.allowRedPacket = allowRedPacket;
    }

    public String getShowTipCode() {
        return showTipCode;
    }

    public void setShowTipCode(String showTipCode) {
        this.showTipCode = showTipCode;
    }

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns the stored list itself, or null if setFitArea was never called.
     */
    public List<String> getFitArea() {
        return fitArea;
    }

    public void setFitArea(List<String> fitArea) {
        this.fitArea = fitArea;
    }

    public String getCopyrightStatus() {
        return copyrightStatus;
    }

    public void setCopyrightStatus(String copyrightStatus) {
        this.copyrightStatus = copyrightStatus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getGkeUserid() {
        return gkeUserid;
    }

    public void setGkeUserid(String gkeUserid) {
        this.gkeUserid = gkeUserid;
    }

    public String getPricing_stage() {
        return pricing_stage;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public String getContFormType() {
        return contFormType;
    }

    public void setContFormType(String contFormType) {
        this.contFormType = contFormType;
    }

    /**
     * Returns the raw int as stored, with no mapping to a boolean.
     */
    public int getIsLong() {
        return isLong;
    }

    public void setIsLong(int isLong) {
        this.isLong = isLong;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Returns "" until a value is set, and null if null was set.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFanCircleId() {
        return fanCircleId;
    }

    public void setFanCircleId(String fanCircleId) {
        this.fanCircleId = fanCircleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(String recordIndex) {
        this.recordIndex = recordIndex;
    }

    public boolean isShortVideo() {
        return isShortVideo;
    }

    public void setShortVideo(boolean shortVideo) {
        isShortVideo = shortVideo;
    }

    public String getSubTxt() {
        return subTxt;
    }

    public void setSubTxt(String subTxt) {
        this.subTxt = subTxt;
    }

    public String getSubTxtStyle() {
        return subTxtStyle;
    }

    public void setSubTxtStyle(String subTxtStyle) {
        this.subTxtStyle = subTxtStyle;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    /**
     * Returns the array itself, or null if it was never set.
     */
    public String[] getSecond() {
        return second;
    }

    public void setSecond(String[] second) {
        this.second = second;
    }


    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getUpdateEP() {
        return updateEP;
    }

    public void setUpdateEP(String updateEP) {
        this.updateEP = updateEP;
    }

    public String getUpdateTimeDesc() {
        return updateTimeDesc;
    }

    public void setUpdateTimeDesc(String updateTimeDesc) {
        this.updateTimeDesc = updateTimeDesc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    /**
     * Returns the stored map itself, or null if setNotInterested was never called.
     */
    public Map<String, String> getNotInterested() {
        return notInterested;
    }

    public void setNotInterested(Map<String, String> notInterested) {
        this.notInterested = notInterested;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
