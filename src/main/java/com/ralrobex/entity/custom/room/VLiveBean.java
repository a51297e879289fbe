/*
 * Describes a video live stream as plain data: naming and stream identifiers, switches for
 * recording, time shift and clipping, the record storage location, a cover image, dimensions kept
 * as strings, user ids, available definitions and play URLs. Apart from getRecordUri, every getter
 * returns its field unchanged. getRecordUri prefers recordUri, falls back to recordUrl and trims
 * the result, so callers reading the record location through it get one value from whichever field
 * is filled. An isSelect flag, starting false, sits alongside the stream data and changes only
 * through setSelect.
 */
package com.ralrobex.entity.custom.room;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class VLiveBean extends BaseBean {

    /**
     * landscape is an int, not a boolean, so any value given is kept as is; it reads 0 when never
     * set.
     */
    private int landscape;
    private String id;
    private String name;
    private String appName;
    private String streamAppName;
    private String streamName;
    private String liveStreamManagerId;
    private String liveId;
    private boolean recordEnable;
    private boolean shiftEnable;
    private boolean clipEnable;
    private String type;
    private String streamStatus;
    private String recordBucket;
    private String recordUri;
    private String recordUrl;
    private boolean status;
    private String coverImageUrl;
    /**
     * height and width are kept as strings, so any numeric use needs the caller to parse them
     * first.
     */
    private String height;
    private String width;
    private String createUserId;
    private String videoUserId;
    private String groupUserId;
    /**
     * serialNum and vliveId are primitive longs, so they read 0 rather than null when never set.
     */
    private long serialNum;
    private List<String> definition;
    private String pullStreamUrl;

    private long vliveId;

    private boolean isSelect = false;

    private List<PlayUrlBean> playUrl;



    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    /**
     * The value returned can differ from getRecordUrl, which gives the raw, untrimmed field and
     * never looks at recordUri.
     */
    public String getRecordUri() {
        // TextUtils.isEmpty is true only for null or length 0, so a whitespace-only recordUri such
        // as "  " is not empty and comes back trimmed to "" without consulting recordUrl; with
        // recordUri null and recordUrl " clip.mp4 ", the result is "clip.mp4".
        if (TextUtils.isEmpty(recordUri)){
            // When recordUrl is also null, null is returned.
            return recordUrl == null ? null : recordUrl.trim();
        }
        // trim removes only leading and trailing whitespace, so " a/b.m3u8 " becomes "a/b.m3u8"
        // and inner spaces stay.
        return recordUri.trim();
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveStreamManagerId() {
        return liveStreamManagerId;
    }

    public void setLiveStreamManagerId(String liveStreamManagerId) {
        this.liveStreamManagerId = liveStreamManagerId;
    }

    public long getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(long serialNum) {
        this.serialNum = serialNum;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }


    public List<PlayUrlBean> getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(List<PlayUrlBean> playUrl) {
        this.playUrl = playUrl;
    }

    public String getRecordBucket() {
        return recordBucket;
    }

    public void setRecordBucket(String recordBucket) {
        this.recordBucket = recordBucket;
    }

    /**
     * Stores the value untouched; the trimming and the fallback to recordUrl happen only when
     * getRecordUri reads it.
     */
    public void setRecordUri(String recordUri) {
        this.recordUri = recordUri;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }


    public String getStreamAppName() {
        return streamAppName;
    }

    public void setStreamAppName(String streamAppName) {
        this.streamAppName = streamAppName;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getHeight() {
        return height ;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width ;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public long getVliveId() {
        return vliveId;
    }

    public void setVliveId(long vliveId) {
        this.vliveId = vliveId;
    }

    /**
     * The boolean getter is isSelect() and the setter is setSelect(), both working on the field
     * isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getDefinition() {
        return definition;
    }

    public void setDefinition(List<String> definition) {
        this.definition = definition;
    }

    public boolean isShiftEnable() {
        return shiftEnable;
    }

    public void setShiftEnable(boolean shiftEnable) {
        this.shiftEnable = shiftEnable;
    }

    public boolean isClipEnable() {
        return clipEnable;
    }

    public void setClipEnable(boolean clipEnable) {
        this.clipEnable = clipEnable;
    }

    public boolean isRecordEnable() {
        return recordEnable;
    }

    public void setRecordEnable(boolean recordEnable) {
        this.recordEnable = recordEnable;
    }

    /**
     * status here is a boolean, unlike streamStatus, which is a string; each is stored and
     * returned exactly as given.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getVideoUserId() {
        return videoUserId;
    }

    public void setVideoUserId(String videoUserId) {
        this.videoUserId = videoUserId;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPullStreamUrl() {
        return pullStreamUrl;
    }

    public void setPullStreamUrl(String pullStreamUrl) {
        this.pullStreamUrl = pullStreamUrl;
    }

    public String getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(String streamStatus) {
        this.streamStatus = streamStatus;
    }
}
