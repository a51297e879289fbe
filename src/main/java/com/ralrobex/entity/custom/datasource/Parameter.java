/*
 * Carries the parameters for opening a page or a piece of content: routing and page ids, content
 * and album ids, display options, several purpose-specific ids, reporting data and a free-form
 * extra JSON string. setExtraString keeps the raw text and parses it straight away into the
 * extraParams map, and getExtra returns that map itself. clone makes a shallow copy but gives the
 * copy its own extraParams, so extra values can be changed per copy while other object fields stay
 * shared. Nested ReportingData and DetailBean are plain holders for reporting fields.
 */
package com.ralrobex.entity.custom.datasource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrobex.entity.response.MasterObjectData;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.Serializable;

/**
 * Serializable so a whole instance, including the nested reporting beans and the extra map, can be
 * written out and read back.
 */
public class Parameter implements Serializable, Cloneable{
    private String url;
    private String path;
    /**
     * False until set, like every boolean here.
     */
    private boolean fullScreen;
    private String location;
    private String last_location;
    private String pageID;
    private String frameID;
    private String compstyle;
    /**
     * Held by reference; a clone points at the same DataSourceRequest object.
     */
    private DataSourceRequest dataSourceRequest;
    private String contentID;
    private String albumID;
    private String assetId;
    private String longVideoID;
    private String mgdbId;
    private String topicId;
    private String topicName;
    /**
     * The only string field that starts as "" instead of null, so callers may read it without a
     * null check.
     */
    private String pageStyleA = "";
    private String targetComp;
    private String groupId;
    /**
     * Reads 0 when never set, which cannot be told apart from an explicit index of 0.
     */
    private int index;
    private String imgUrl;
    private String contentType;
    private String autoPlayType;
    /**
     * The array is stored and returned as is, with no copy; changing its elements changes this
     * Parameter and any clone made from it.
     */
    private String[] fitArea;
    private String mContentName;//内容名称
    private String popType;

    private String crbtID;
    private String crbtCopyRightID;
    private String androidServiceid;
    private String androidGoodscode;

    private String olympicTab;
    private String olympicNation;
    private String olympicMajorTermId;
    private String olympicMajorTermName;
    /**
     * Raw extra JSON text, returned as set even when parsing was skipped.
     */
    private String extra;
    /**
     * Created with the object so getExtra has a map before any extra string arrives; it is filled
     * only by parseExtra or by callers writing to the returned map.
     */
    private MasterObjectData extraParams = new MasterObjectData();
    private String programTypeV2;
    /**
     * Shared by reference between an instance and its clones, as clone only replaces extraParams.
     */
    private ReportingData reportingData;
    private String dataSource;


    public String getCompstyle() {
        return compstyle;
    }

    public void setCompstyle(String compstyle) {
        this.compstyle = compstyle;
    }

    public String getTargetComp() {
        return targetComp;
    }

    public void setTargetComp(String targetComp) {
        this.targetComp = targetComp;
    }

    public DataSourceRequest getDataSourceRequest() {
        return dataSourceRequest;
    }

    public void setDataSourceRequest(DataSourceRequest dataSourceRequest) {
        this.dataSourceRequest = dataSourceRequest;
    }

    public String getFrameID() {
        return frameID;
    }

    public void setFrameID(String frameID) {
        this.frameID = frameID;
    }

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getMgdbId() {
        return mgdbId;
    }

    public void setMgdbId(String mgdbId) {
        this.mgdbId = mgdbId;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getLongVideoID() {
        return longVideoID;
    }

    public void setLongVideoID(String longVideoID) {
        this.longVideoID = longVideoID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLast_location() {
        return last_location;
    }

    public void setLast_location(String last_location) {
        this.last_location = last_location;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String[] getFitArea() {
        return fitArea;
    }

    public void setFitArea(String[] fitArea) {
        this.fitArea = fitArea;
    }

    public String getAutoPlayType() {
        return autoPlayType;
    }

    public void setAutoPlayType(String autoPlayType) {
        this.autoPlayType = autoPlayType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getmContentName() {
        return mContentName;
    }

    public void setmContentName(String mContentName) {
        this.mContentName = mContentName;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getPageStyleA() {
        return pageStyleA;
    }

    public void setPageStyleA(String pageStyleA) {
        this.pageStyleA = pageStyleA;
    }

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public String getCrbtID() {
        return crbtID;
    }

    public void setCrbtID(String crbtID) {
        this.crbtID = crbtID;
    }

    public String getCrbtCopyRightID() {
        return crbtCopyRightID;
    }

    public void setCrbtCopyRightID(String crbtCopyRightID) {
        this.crbtCopyRightID = crbtCopyRightID;
    }

    public String getAndroidServiceid() {
        return androidServiceid;
    }

    public void setAndroidServiceid(String androidServiceid) {
        this.androidServiceid = androidServiceid;
    }

    public String getAndroidGoodscode() {
        return androidGoodscode;
    }

    public void setAndroidGoodscode(String androidGoodscode) {
        this.androidGoodscode = androidGoodscode;
    }

    public String getOlympicTab() {
        return olympicTab;
    }

    public void setOlympicTab(String olympicTab) {
        this.olympicTab = olympicTab;
    }

    public String getOlympicNation() {
        return olympicNation;
    }

    public void setOlympicNation(String olympicNation) {
        this.olympicNation = olympicNation;
    }


    public String getOlympicMajorTermId() {
        return olympicMajorTermId;
    }

    public void setOlympicMajorTermId(String olympicMajorTermId) {
        this.olympicMajorTermId = olympicMajorTermId;
    }


    public String getOlympicMajorTermName() {
        return olympicMajorTermName;
    }

    public void setOlympicMajorTermName(String olympicMajorTermName) {
        this.olympicMajorTermName = olympicMajorTermName;
    }

    /**
     * Returns the text last passed to setExtraString; later edits to the map from getExtra are not
     * written back into it.
     */
    public String getExtraString() {
        return extra;
    }

    /**
     * The raw text is stored before parsing, so if parsing throws, extra already holds the new
     * text while extraParams still holds the old entries.
     */
    public void setExtraString(String extra) {
        this.extra = extra;
        parseExtra();
    }

    /**
     * Replaces the map's contents with the keys of the extra JSON object; empty or null text, or
     * text that fastjson parses to null, returns early without touching the map.
     */
    private void parseExtra() {
        // An empty extra leaves the previous entries in place: after "{\"a\":1}" and then "",
        // getExtraString is "" while getExtra still holds a=1.
        if (StringUtils.isEmpty(extra)) {
            return;
        }
        // Syntax errors or text that is not a JSON object make fastjson throw, and that exception
        // escapes setExtraString.
        JSONObject jsonObject = JSON.parseObject(extra);
        if (jsonObject == null) {
            return;
        }
        // Cleared first, so a new extra replaces the old one rather than merging: "{\"a\":1}" then
        // "{\"b\":2}" leaves only b=2.
        extraParams.clear();
        // Values come over exactly as fastjson parsed them, so nested objects stay JSONObject and
        // numbers keep fastjson's number types.
        extraParams.putAll(jsonObject.getInnerMap());
    }

    /**
     * Returns the live map rather than a copy, so caller edits persist until a later non-empty,
     * parseable setExtraString clears them.
     */
    public MasterObjectData getExtra() {
        return extraParams;
    }

    public String getProgramTypeV2() {
        return programTypeV2;
    }

    public void setProgramTypeV2(String programTypeV2) {
        this.programTypeV2 = programTypeV2;
    }

    /**
     * super.clone copies every field by reference; only extraParams is replaced, so puts and
     * removes on the copy's map leave the original's map alone. fitArea, dataSourceRequest and
     * reportingData stay shared between both objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Parameter clone = (Parameter) super.clone();
        // Guarantees the copy gets a non-null map even if the source's map is null, so getExtra on
        // the copy can be used without a check.
        if (extraParams == null) {
            clone.extraParams = new MasterObjectData();
        } else {
            // The copy is made by MasterObjectData's own clone, so how deep it goes is decided
            // there.
            clone.extraParams = (MasterObjectData) extraParams.clone();
        }
        return clone;
    }

    /**
     * Groups a report type with its detail bean; Parameter.clone does not copy it, so a cloned
     * Parameter points at the same ReportingData.
     */
    public static class ReportingData implements Serializable, Cloneable {

        private String type;
        private DetailBean detail;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * A flat set of string fields for a block's reporting details, covering block id, type,
         * name and tag, request type, channel, content-pool and rule ids, and replacement
         * settings. Each value is stored and returned unchanged, with no checks or conversion.
         */
        public static class DetailBean implements Serializable {

            private String block_id;
            private String block_type;
            private String request_type;
            private String block_name;
            private String channel;
            private String contentPoolId;
            private String contentPoolType;
            private String programGroupType;
            private String ruleId;
            private String guess_type;
            private String nomsPoolId;
            private String replaceModel;
            private String replaceFrequency;
            private String replaceStrategy;
            private String block_tag;

            public String getBlock_tag() {
                return block_tag;
            }

            public void setBlock_tag(String block_tag) {
                this.block_tag = block_tag;
            }

            public String getNomsPoolId() {
                return nomsPoolId;
            }

            public void setNomsPoolId(String nomsPoolId) {
                this.nomsPoolId = nomsPoolId;
            }

            public String getProgramGroupType() {
                return programGroupType;
            }

            public void setProgramGroupType(String programGroupType) {
                this.programGroupType = programGroupType;
            }

            public String getRuleId() {
                return ruleId;
            }

            public void setRuleId(String ruleId) {
                this.ruleId = ruleId;
            }

            public String getGuess_type() {
                return guess_type;
            }

            public void setGuess_type(String guess_type) {
                this.guess_type = guess_type;
            }

            public String getBlock_id() {
                return block_id;
            }

            public void setBlock_id(String block_id) {
                this.block_id = block_id;
            }

            public String getBlock_type() {
                return block_type;
            }

            public void setBlock_type(String block_type) {
                this.block_type = block_type;
            }

            public String getRequest_type() {
                return request_type;
            }

            public void setRequest_type(String request_type) {
                this.request_type = request_type;
            }

            public String getBlock_name() {
                return block_name;
            }

            public void setBlock_name(String block_name) {
                this.block_name = block_name;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getContentPoolId() {
                return contentPoolId;
            }

            public void setContentPoolId(String contentPoolId) {
                this.contentPoolId = contentPoolId;
            }

            public String getContentPoolType() {
                return contentPoolType;
            }

            public void setContentPoolType(String contentPoolType) {
                this.contentPoolType = contentPoolType;
            }

            public String getReplaceFrequency() {
                return replaceFrequency;
            }

            public void setReplaceFrequency(String replaceFrequency) {
                this.replaceFrequency = replaceFrequency;
            }

            public String getReplaceModel() {
                return replaceModel;
            }

            public void setReplaceModel(String replaceModel) {
                this.replaceModel = replaceModel;
            }

            public String getReplaceStrategy() {
                return replaceStrategy;
            }

            public void setReplaceStrategy(String replaceStrategy) {
                this.replaceStrategy = replaceStrategy;
            }
        }
    }

    public ReportingData getReportingData() {
        return reportingData;
    }

    public void setReportingData(ReportingData reportingData) {
        this.reportingData = reportingData;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
