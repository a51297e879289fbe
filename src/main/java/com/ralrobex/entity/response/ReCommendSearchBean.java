/*
 * Holds one search recommendation. It has three tracing strings, a text item type, a heat value
 * and several item payloads. Only contentItem is typed, as SearchRecommendVideoBean, while the
 * activity, creator and live items stay plain Objects. The tracing fields have getters but no
 * setters, so no code in this class assigns them.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * Description:
 * 搜索的推荐
 */
public class ReCommendSearchBean extends BaseBean {

    private String traceId;
    private String sceneId;
    private String traceInfo;


    /**
     * Declared as Object, so readers must check the runtime type and cast it themselves.
     */
    private Object activityItem;
    private SearchRecommendVideoBean contentItem;
    private String heatValue;
    private Object creatorItem;
    /**
     * A String, unrelated to the int codes of MultiItemEntity, which this class does not
     * implement.
     */
    private String itemType;
    private Object liveItem;
    /**
     * SearchRecommendVideoBean has its own playUrls field. The two lists are separate and are not
     * kept in step.
     */
    private List<ContentVideoBean> playUrls;

    public Object getActivityItem() {
        return activityItem;
    }

    public void setActivityItem(Object activityItem) {
        this.activityItem = activityItem;
    }

    public SearchRecommendVideoBean getContentItem() {
        return contentItem;
    }

    public void setContentItem(SearchRecommendVideoBean contentItem) {
        this.contentItem = contentItem;
    }

    public String getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    public Object getCreatorItem() {
        return creatorItem;
    }

    public void setCreatorItem(Object creatorItem) {
        this.creatorItem = creatorItem;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Object getLiveItem() {
        return liveItem;
    }

    public void setLiveItem(Object liveItem) {
        this.liveItem = liveItem;
    }

    /**
     * This and the next two getters only read. Without setters, these fields stay null unless
     * something outside this class fills them.
     */
    public String getSceneId() {
        return sceneId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public List<ContentVideoBean> getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(List<ContentVideoBean> playUrls) {
        this.playUrls = playUrls;
    }


}
