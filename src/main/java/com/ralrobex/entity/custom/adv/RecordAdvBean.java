/*
 * Records advert clicks or shows for one component slot, keyed by groupId, compId and showIndex.
 * The full constructor stores that key and seeds advIdList with the first advert id, and
 * addAdsToList adds more ids without repeats. The match methods compare the key against another
 * record or raw values, and byShowonceFlag also checks the id list and a flag.
 */
package com.ralrobex.entity.custom.adv;

import com.ralrobex.entity.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面组件广告记录-日志广告点击、展示用
 */
public class RecordAdvBean extends BaseBean {

    private String groupId;
    private String compId;
    private int displayMode;//广告点击记录-组件广告展示模式
    private String advId;//点击记录ID(多个广告时取最新一条广告ID)
    /**
     * Only the no-argument constructor keeps the -1 default; the full constructor overwrites it
     * with the caller's index.
     */
    private int showIndex = -1;//广告当次展示索引位置（-1-未展示）
    private List<String> advIdList =new ArrayList<>();//同一组件广告点击，所有广告ID信息记录
    private long recordTimeLong;//广告记录时间（最新点击时间）

    public RecordAdvBean() {
    }

    public RecordAdvBean(String groupId, String compId, int displayMode, String advId,int showIndex) {
        this.groupId = groupId;
        this.compId = compId;
        this.displayMode = displayMode;
        this.advId = advId;
        this.showIndex = showIndex;

        // Seeds the id list so a new record already contains its own advId, e.g. advId "a" gives
        // advIdList ["a"].
        addAdsToList(advId);
    }

    public long getRecordTimeLong() {
        return recordTimeLong;
    }

    public void setRecordTimeLong(long recordTimeLong) {
        this.recordTimeLong = recordTimeLong;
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

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public List<String> getAdvIdList() {
        return advIdList;
    }

    public void setAdvIdList(List<String> advIdList) {
        this.advIdList = advIdList;
    }

    /**
     * Skips ids already present, so the list keeps first-seen order without duplicates: adding
     * "a", "b", "a" leaves ["a", "b"].
     */
    public void addAdsToList(String ads) {
        boolean isContainAllAds = advIdList.contains(ads);
        if (!isContainAllAds) {
            advIdList.add(ads);
        }
    }
    /**
     * 是否是同一组件记录
     */
    public boolean isSameData(RecordAdvBean historyNewsBean){
        // Matches on group, component and show index only; displayMode, advId and the id list are
        // ignored. This record's groupId and compId must be non-null, since equals is called on
        // them.
        return groupId.equals(historyNewsBean.getGroupId()) && compId.equals(historyNewsBean.compId)
                && showIndex ==historyNewsBean.getShowIndex();
    }

    /**
     * The same key match as isSameData, but against loose values instead of another record.
     */
    public boolean isHaveAdsRecord(String groupId,String compId,int index){
        return (this.groupId.equals(groupId) && this.compId.equals(compId) && this.showIndex ==index);
    }

    /**
     * 根据用户历史记录，验证给定的广告是否仅展示一次
     */
    public boolean byShowonceFlag(String groupId, String compId,String advId,int showOnceFlag,int index) {
        // True only when the key matches, advId is already in advIdList and showOnceFlag is
        // exactly 1. A flag of 0, or an id never recorded, gives false.
        return (this.groupId.equals(groupId) && this.compId.equals(compId) && index == showIndex)
                && advIdList.contains(advId) && showOnceFlag == 1;
    }
}
