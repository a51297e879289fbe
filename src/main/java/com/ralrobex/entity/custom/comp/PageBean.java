/*
 * Holds one page's configuration: its type, colors, baseline texts, background image, group list,
 * topic info for half-screen pages, ad and popup flags, share fields and popup list. Beyond
 * storage, it derives booleans from text and int codes, through isSubjectPage, isHasAdInfo,
 * isHasPopUp and statusBarColorFlag. getShareInfor builds a cached ShareBean from the four share
 * fields on demand. isLocalCache and needRefresh are public flags that callers set and read
 * directly.
 */
package com.ralrobex.entity.custom.comp;

import android.text.TextUtils;

import com.ralrobex.entity.custom.ShareBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面bean
 */
public class PageBean implements Serializable {
    private String id;
    private String name;
    private String description;
    /**
     * Kept as text; isSubjectPage compares it against "2", so any other value, including null,
     * counts as not a topic page.
     */
    private String pageType;//页面类型，1:普通栏目页，2:专题页
    private String backgroundColor;
    /**
     * Two accessor pairs share this field: get/setBaselineCopywriting and get/setBaselineHint read
     * and write the same value.
     */
    private String baselineCopywriting;
    private String baselineColor;
    /**
     * Only exposed through getBaselineShow; isShowBaseline does not read it.
     */
    private String baselineShow;

    private String backgroundImgUrl;//背景图地址，当用于栏目页时，指的是顶部背景图，当用于半屏时，指的是半屏背景图
    /**
     * Starts as an empty list so getGroups is non-null unless setGroups is given null.
     */
    private List<GroupBean> groups = new ArrayList<>();
    /**
     * Both flags are public and default to false; nothing in this class changes them.
     */
    public boolean isLocalCache = false;//是否是缓存数据，默认为否
    public boolean needRefresh = false;//是否需要刷新的标记，默认为否

    private TopicInfoBean topicInfo;//半屏页子数据
    private String statusBarColor;
    /**
     * 以下字段下发值为"1"时有效，有则必须显示广告数据
     * 半屏页：用于半屏页内容列表广告
     * 栏目页：用于半屏页内的置顶组件广告。
     */
    private int hasAdInfo;//是否有广告

    /**
     * //下面分享构造的内容，如果服务器端不下发，需要客户端需要自己构造
     */
    private String shareName;//分享title
    private String shareSummary;//分享详情
    private String shareCoverUrl;//分享封面
    private String shareUrl;//分享url
    /**
     * Created lazily by getShareInfor and reused afterwards; no setter replaces it.
     */
    private ShareBean shareBean;//构造的实体

    //弹框的数据
    private int hasPopUp;//服务端弹窗详情信息字段 0：无弹窗 1：有弹窗
    /**
     * Page-level sortValue is an int, unlike the String sortValue on CompBean.
     */
    private int sortValue;
    /**
     * No default, so getPopUps returns null until set, independent of hasPopUp.
     */
    private List<PopUpsBean> popUps;

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public String getBaselineCopywriting() {
        return baselineCopywriting;
    }

    public void setBaselineCopywriting(String baselineCopywriting) {
        this.baselineCopywriting = baselineCopywriting;
    }

    public List<GroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Alias of getBaselineCopywriting; both return baselineCopywriting.
     */
    public String getBaselineHint() {
        return baselineCopywriting;
    }

    public void setBaselineHint(String baselineCopywriting) {
        this.baselineCopywriting = baselineCopywriting;
    }

    public String getBaselineColor() {
        return baselineColor;
    }

    public void setBaselineColor(String baselineColor) {
        this.baselineColor = baselineColor;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    /**
     * 是否显示标准线
     */
    public boolean isShowBaseline() {
        // Returns false whatever baselineShow holds; callers needing the served value must read
        // getBaselineShow.
        return false;
    }

    public String getBaselineShow() {
        return baselineShow;
    }

    public void setBaselineShow(String baselineShow) {
        this.baselineShow = baselineShow;
    }

    public int getHasAdInfo() {
        return hasAdInfo;
    }

    public void setHasAdInfo(int hasAdInfo) {
        this.hasAdInfo = hasAdInfo;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public void setShareCoverUrl(String shareCoverUrl) {
        this.shareCoverUrl = shareCoverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public boolean isSubjectPage(){
        // The constant is on the left so a null pageType simply yields false.
        return "2".equals(pageType);
    }
    public boolean isHasAdInfo() {
        // Only 1 counts as having ads; 0 and any other value read as none.
        return hasAdInfo ==1;
    }

    public ShareBean getShareInfor(){
        // The first call creates the ShareBean; later calls reuse the same instance.
        if(shareBean==null){
            shareBean=new ShareBean();
        }
        // All four fields are copied on every call, including nulls, so edits a caller made to the
        // returned ShareBean are overwritten by the next call, and changes made through
        // setShareUrl and the other share setters show up then.
        shareBean.setShareUrl(shareUrl);
        shareBean.setDescription(shareSummary);
        shareBean.setImageUrl(shareCoverUrl);
        shareBean.setTitle(shareName);
        return shareBean;
    }

    public int getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }
    public boolean isHasPopUp() {
        // Mirrors the 0/1 convention noted on hasPopUp; any value other than 1 reads as no popup.
        return hasPopUp ==1;
    }

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }
    public TopicInfoBean getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfoBean topicInfo) {
        this.topicInfo = topicInfo;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * 状态栏颜色，默认为黑色，根据字段判断 false 为黑色
     * "black" 黑色
     * "white" 白色
     */
    public boolean statusBarColorFlag() {
        // Returns true only for the exact text "white". "black", "", null, or a differently cased
        // "White" all give false, which stands for the black default.
        if(TextUtils.isEmpty(statusBarColor))
            return false;

        if("black".equals(statusBarColor)){
            return false;
        }else if("white".equals(statusBarColor)){
            return true;
        }
        return false;
    }

}
