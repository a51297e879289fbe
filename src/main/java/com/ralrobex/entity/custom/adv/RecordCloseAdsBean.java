/*
 * Stores which advert positions the user closed in one component, keyed by pageId, groupId and
 * compId. The full constructor sets closeIndex and also puts it into advIndexList. addNewIndex
 * adds more positions without repeats. isSameComp matches the key, and isSameCompHaveCloseBean
 * also asks whether another record's closeIndex is already in this list.
 */
package com.ralrobex.entity.custom.adv;

import com.ralrobex.entity.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告关闭展示状态字段存储
 * 同一组件
 */
public class RecordCloseAdsBean extends BaseBean {

    private String pageId;
    private String groupId;
    private String compId;
    private String closeIndex; //关闭广告所在索引位置
    private List<String> advIndexList = new ArrayList<>();

    public RecordCloseAdsBean() {
    }

    public RecordCloseAdsBean(String pageId, String groupId, String compId, String index) {
        this.pageId = pageId;
        this.groupId = groupId;
        this.compId = compId;
        this.closeIndex = index;

        // Seeds the list with the first closed index, so a new record holds at least that one
        // entry.
        addNewIndex(index);
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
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

    public List<String> getAdvIndexList() {
        return advIndexList;
    }

    public void setAdvIndexList(List<String> advIndexList) {
        this.advIndexList = advIndexList;
    }

    public String getCloseIndex() {
        return closeIndex;
    }

    public void setCloseIndex(String closeIndex) {
        this.closeIndex = closeIndex;
    }

    /**
     * 是否是同一组件记录
     */
    public boolean isSameComp(RecordCloseAdsBean historyBean){
        // Compares page, group and component only; the index fields are ignored. This record's
        // pageId, groupId and compId must be non-null.
        return pageId.equals(historyBean.getPageId()) && this.groupId.equals(historyBean.getGroupId())
                && this.compId.equals(historyBean.compId);
    }

    /**
     * Beyond the key match, the other bean's closeIndex must already be listed here. For example,
     * a list ["0", "2"] with closeIndex "2" gives true, and with "1" gives false.
     */
    public boolean isSameCompHaveCloseBean(RecordCloseAdsBean adsNewsBean){
        return pageId.equals(adsNewsBean.getPageId()) && this.groupId.equals(adsNewsBean.getGroupId())
                && this.compId.equals(adsNewsBean.compId) && advIndexList.contains(adsNewsBean.getCloseIndex());
    }

    public void addNewIndex(String newIndex) {
        // After setAdvIndexList(null) new indexes are skipped rather than added, and an index
        // already present is not added twice.
        if (advIndexList != null && !advIndexList.contains(newIndex)) {
            advIndexList.add(newIndex);
        }
    }
}
