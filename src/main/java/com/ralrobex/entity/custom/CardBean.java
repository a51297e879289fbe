/*
 * Data holder for one card's program fields, built on ItemBeanOld with plain private fields and
 * matching accessors. Each getter and setter reads or writes a single field directly, with no
 * validation, defaults or derived values, so unset strings stay null, mediaSize 0 and flags false.
 * Several numeric-looking values, such as score, duration and updateEP, are kept as strings.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.item.ItemBeanOld;

import java.util.List;

public class CardBean  extends ItemBeanOld {

    /**
     * name and title are separate fields; neither accessor falls back to the other when one is
     * null.
     */
    private String name;
    private String title;
    private String programType;
    /**
     * Stored independently of programType; nothing here keeps the two in step.
     */
    private String programTypeV2;
    /**
     * Its accessors keep the lowercase p as getpID and setpID.
     */
    private String pID;
    /**
     * 节目集id
     */
    private String albumID;
    /**
     * Kept as a string; no date parsing or format check happens here.
     */
    private String publishTime;
    /**
     * The list reference is stored and returned as given, so changes made through it by any holder
     * show up in this bean.
     */
    private List<String> fitArea;
    private String assetID;
    /**
     * 视频资源id
     */
    private String epsAssetID;
    private String detail;
    /**
     * 视频类型，live/vod, 直播/点播
     */
    private String videoType;
    /**
     * A long, so it holds sizes past the int range; 0 until set.
     */
    private long mediaSize;
    private String vomsID;
    /**
     * 剧集类型
     */
    private String type;
    /**
     * Score is a string; callers needing a number must parse it and handle null or non-numeric
     * text.
     */
    private String score;
    /**
     * 播放时长，秒
     */
    private String duration;
    private String auth;
    /**
     * 更新至集数
     */
    private String updateEP;
    /**
     * 更新至时间描述 xx年xx月
     */
    private String updateTimeDesc;
    private String subTitle;
    /**
     * tipCode and tip are independent strings; nothing here requires them to be set together.
     */
    private String tipCode;
    private String tip;
    /**
     * Holds the PicsBean reference as given, null until set.
     */
    private PicsBean pics;
    /**
     * The deprecation marks only these three fields; their is/set accessors are not annotated, so
     * callers using them get no deprecation warning.
     */
    @Deprecated
    private boolean mute;
    @Deprecated
    private boolean replay;
    @Deprecated
    private boolean autoPlay;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public List<String> getFitArea() {
        return fitArea;
    }

    public void setFitArea(List<String> fitArea) {
        this.fitArea = fitArea;
    }

    public String getAssetID() {
        return assetID;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public String getEpsAssetID() {
        return epsAssetID;
    }

    public void setEpsAssetID(String epsAssetID) {
        this.epsAssetID = epsAssetID;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getVomsID() {
        return vomsID;
    }

    public void setVomsID(String vomsID) {
        this.vomsID = vomsID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns the raw duration text; callers wanting a number of seconds must parse it and handle
     * null.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Returned as text; compare numerically only after parsing.
     */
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

    public String getTipCode() {
        return tipCode;
    }

    public void setTipCode(String tipCode) {
        this.tipCode = tipCode;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public PicsBean getPics() {
        return pics;
    }

    public void setPics(PicsBean pics) {
        this.pics = pics;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
