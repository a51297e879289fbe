/*
 * Groups advert rules for one component, named by compId and compType, into three separate
 * AdvsRuleBean lists: corners, feed and normal. Each list is stored and returned as the same
 * reference, so edits made through a getter change this bean's contents, and any list reads null
 * until its setter runs.
 */
package com.ralrobex.entity.custom.adv;

import java.io.Serializable;
import java.util.List;

public class CompAdBean implements Serializable {
    private String compId;
    private String compType;
    /**
     * The three lists are independent; a rule set into one is not copied into the others.
     */
    private List<AdvsRuleBean> cornersAdvs;
    private List<AdvsRuleBean> feedAdvs;
    private List<AdvsRuleBean> normalAdvs;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public List<AdvsRuleBean> getCornersAdvs() {
        return cornersAdvs;
    }

    public void setCornersAdvs(List<AdvsRuleBean> cornersAdvs) {
        this.cornersAdvs = cornersAdvs;
    }

    public List<AdvsRuleBean> getFeedAdvs() {
        return feedAdvs;
    }

    public void setFeedAdvs(List<AdvsRuleBean> feedAdvs) {
        this.feedAdvs = feedAdvs;
    }

    public List<AdvsRuleBean> getNormalAdvs() {
        return normalAdvs;
    }

    public void setNormalAdvs(List<AdvsRuleBean> normalAdvs) {
        this.normalAdvs = normalAdvs;
    }
}
