/*
 * Models an event-detail response: top-level event fields, a nested CollectExpand with
 * collection-activity settings and display colors, and ExamplesDTO entries for the submitted
 * works. Almost every member is a plain getter or setter. The few with logic are these: isHasPopUp
 * turns the integer pop-up flag into a boolean; four name-color getters in CollectExpand return a
 * fixed default when no value is stored; ExamplesDTO exposes programId and programSource through
 * ILikeAndCollect; and isVertical hands the orientation inputs to BaseBean.showVStye. The nested
 * Type class holds the string constants for the type field.
 */
package com.ralrobex.entity.response;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.ILikeAndCollect;
import com.ralrobex.entity.custom.comp.PopUpsBean;

import java.util.List;

/**
 * The outer bean only stores state and has no logic of its own beyond isHasPopUp, so it adds
 * nothing on top of BaseBean that depends on call order.
 */
public class EventDetailBean extends BaseBean {

    private int id; // 活动id
    /**
     * Kept as a long, unlike the vote counters in CollectExpand, which are strings.
     */
    private long participants; // 活动热度

    private String title; // 标题
    private String summary; // 简介
    private String contentSource;
    /**
     * Held as raw text. Nothing in this class parses it, so any time comparison must parse the
     * stated pattern in the caller.
     */
    private String startTime; // 开始时间 yyyy-MM-dd HH:mm:ss 如果为空代表立即开始
    private String endTime; // 结束时间 yyyy-MM-dd HH:mm:ss 如果为空代表不限制
    /**
     * A free-form string with no validation here. An unknown status is stored and returned
     * unchanged.
     */
    private String onlineStatus; // RUNNING:正在进行(进行中) CLOSED 关闭不发布 CUSTOM:自定义(标记文字，开始时可使用)
    private String createdBy; // 创建人
    private String createdTime; // 创建的时间 yyyy-MM-dd HH:mm:ss
    private String authTo;
    private String appImg;
    private String appStandImg;
    private String type; // 栏目类型 vote投票 raffle抽奖 collect 征集
    /**
     * Stored as the raw integer. Use isHasPopUp for the yes/no reading, which treats only the
     * value 1 as true.
     */
    private int hasPopUp; //是否有弹窗 1有
    /**
     * The getter returns this list reference as it is, so callers that modify it also modify this
     * bean. It stays null until setPopUps is called.
     */
    private List<PopUpsBean> popUps; //相关弹窗

    /**
     * Stays null until setCollectExpand supplies one. Callers must null-check it before reading
     * any collection settings.
     */
    private CollectExpand collectExpand;

    public long getParticipants() {
        return participants;
    }

    public void setParticipants(long participants) {
        this.participants = participants;
    }

    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public String getAppStandImg() {
        return appStandImg;
    }

    public void setAppStandImg(String appStandImg) {
        this.appStandImg = appStandImg;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored nested object itself, or null if none was set.
     */
    public CollectExpand getCollectExpand() {
        return collectExpand;
    }

    public void setCollectExpand(CollectExpand collectExpand) {
        this.collectExpand = collectExpand;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getAuthTo() {
        return authTo;
    }

    public void setAuthTo(String authTo) {
        this.authTo = authTo;
    }

    public int getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    /**
     * Compares against exactly 1. For example, 1 gives true, while 0, 2 and -1 all give false, and
     * a bean that was never filled gives false because the int default is 0.
     */
    public boolean isHasPopUp() {
        return hasPopUp==1;
    }

    /**
     * Returns the same list instance that was set, with no copy and no empty-list fallback for
     * null.
     */
    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    /**
     * 征集信息：
     * collectExpand有值 说明是征集活动
     * collectExpand有值 而且 columnType =1 ，说明是征集实操 否则是征集作品
     */
    public static class CollectExpand {
        /**
         * Returned by getExamplesShowNameColor and getContentsShowNameColor when their stored
         * value is null or empty.
         */
        private static final String select_default_name_color = "#333333";
        /**
         * Returned by the two "un" name-color getters when their stored value is null or empty, so
         * selected and unselected names fall back to different fixed colors.
         */
        private static final String unselect_default_name_color = "#666666";

        /**
         * These three vote counters are numeric text. Convert them before doing arithmetic, for
         * example Integer.parseInt("20"), and handle null or malformed values at that point.
         */
        private String dailyNum; // 每一人普通参与用户每天可投票数
        private String totalNum; // 投票总数阈值
        private String totalVotes; // 当前总票数
        private String shareTitle; // 分享标题
        private String shareAbstract; // 分享摘要
        private String shareUrl; // 分享url
        private String shareImg; // 分享图片地址
        private String bgColor; // 列表区背景色
        private String exampleSize; // 投稿内容-列表样式
        private String showPerson;
        /**
         * The initializer makes the getter return "0" rather than null when no value is ever set.
         */
        private String verifyType = "0"; //  投稿的审核 0 无需审核 1 人工审核 2 敏感词(多个用,分割) 多个是 人工和敏感词 , 传
        private String topId ;
        private String topInner;
        private String onOffTop;
        private String detailNo;  // 表单未开始提示
        private String detailIng; // 表单中提示
        private String detailEd;  // 表单已结束提示
        /**
         * Same pattern as verifyType: it starts at "0" so an untouched bean reports the
         * no-whitelist case.
         */
        private String whited = "0";   //白名单 0无 1有
        /**
         * A plain int, so it reads as 0 when never set.
         */
        private int showVideos; //是否开启最新视频展示
        private String required;

        /**
         * A plain int, so an unset bean reads as 0, the first case in the listed mapping.
         */
        private int rewardSetting; // 获奖设置  0无需 1奖牌 2额外奖励 3 额外+奖牌
        private String activityReward; // 额外获奖信息
        /**
         * Holds ExamplesDTO entries. The getter and setter pass the list reference straight
         * through.
         */
        private List<ExamplesDTO> examples;
        private String choiceType;
        private String columnType; // 1 征集实操模板 ; 2  文章征集 ; 3 视频征集
        private String sortType; // 排序 1 最新 2 最热
        private String examplesShowNameColor; //征集列表名称颜色
        private String examplesShowNameFill; //征集列表名称Fill
        private String examplesShowNameFrame; //征集列表名称Frame
        private String unExamplesShowNameColor; //征集列表名称颜色(未选择)
        private String unExamplesShowNameFill; //征集列表名称Fill(未选择)
        private String unExamplesShowNameFrame; //征集列表名称Frame(未选择)

        private String contentsShowNameColor; //征集作品列表名称颜色
        private String contentsShowNameFill; //征集作品列表名称Fill
        private String contentsShowNameFrame; //征集作品列表名称Frame
        private String unContentsShowNameColor; //征集作品列表名称颜色(未选择)
        private String unContentsShowNameFill; //征集作品列表名称Fill(未选择)
        private String unContentsShowNameFrame; //征集作品列表名称Frame(未选择)

        /**
         * The selected and unselected color triplets below have no fallback in their getters and
         * may return null. Only the four showName color getters supply defaults.
         */
        private String selectedColor; //选中颜色
        private String selectedColorFill; //选中颜色Fill
        private String selectedColorFrame; //选中颜色Frame
        private String unSelectedColor; //选中颜色(未选择)
        private String unSelectedColorFill; //选中颜色Fill(未选择)
        private String unSelectedColorFrame; //选中颜色Frame(未选择)
        /**
         * The subject fields are plain strings with pass-through accessors. None of them has a
         * default.
         */
        private String subjects;
        private String subjectColor;
        private String subjectFill;
        private String subjectFrame;
        private String unSubjectColor;
        private String unSubjectFill;
        private String unSubjectFrame;

        private String selected;
        private String openVoteSelect;
        private String openVote;

        private String selectedTitle;
        private String activityRewardColor;

        public String getSelectedTitle() {
            return selectedTitle;
        }

        public void setSelectedTitle(String selectedTitle) {
            this.selectedTitle = selectedTitle;
        }

        /**
         * Unlike getExamplesShowNameColor, this getter has no default and returns null when unset.
         */
        public String getSelectedColor() {
            return selectedColor;
        }

        public void setSelectedColor(String selectedColor) {
            this.selectedColor = selectedColor;
        }

        public String getUnSelectedColor() {
            return unSelectedColor;
        }

        public void setUnSelectedColor(String unSelectedColor) {
            this.unSelectedColor = unSelectedColor;
        }

        public String getSelectedColorFill() {
            return selectedColorFill;
        }

        public void setSelectedColorFill(String selectedColorFill) {
            this.selectedColorFill = selectedColorFill;
        }

        public String getSelectedColorFrame() {
            return selectedColorFrame;
        }

        public void setSelectedColorFrame(String selectedColorFrame) {
            this.selectedColorFrame = selectedColorFrame;
        }

        public String getUnSelectedColorFill() {
            return unSelectedColorFill;
        }

        public void setUnSelectedColorFill(String unSelectedColorFill) {
            this.unSelectedColorFill = unSelectedColorFill;
        }

        public String getUnSelectedColorFrame() {
            return unSelectedColorFrame;
        }

        public void setUnSelectedColorFrame(String unSelectedColorFrame) {
            this.unSelectedColorFrame = unSelectedColorFrame;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getDetailNo() {
            return detailNo;
        }

        public void setDetailNo(String detailNo) {
            this.detailNo = detailNo;
        }

        public String getDetailIng() {
            return detailIng;
        }

        public void setDetailIng(String detailIng) {
            this.detailIng = detailIng;
        }

        public String getDetailEd() {
            return detailEd;
        }

        public void setDetailEd(String detailEd) {
            this.detailEd = detailEd;
        }

        public String getWhited() {
            return whited;
        }

        public void setWhited(String whited) {
            this.whited = whited;
        }

        public String getTopId() {
            return topId;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }

        public String getTopInner() {
            return topInner;
        }

        public void setTopInner(String topInner) {
            this.topInner = topInner;
        }

        public String getOnOffTop() {
            return onOffTop;
        }

        public void setOnOffTop(String onOffTop) {
            this.onOffTop = onOffTop;
        }

        public String getShowPerson() {
            return showPerson;
        }

        public void setShowPerson(String showPerson) {
            this.showPerson = showPerson;
        }

        public String getExampleSize() {
            return exampleSize;
        }

        public void setExampleSize(String exampleSize) {
            this.exampleSize = exampleSize;
        }

        /**
         * Returns the stored list directly. Adding to or removing from it changes this bean's
         * data.
         */
        public List<ExamplesDTO> getExamples() {
            return examples;
        }

        public void setExamples(List<ExamplesDTO> examples) {
            this.examples = examples;
        }

        public String getRequired() {
            return required;
        }

        public void setRequired(String required) {
            this.required = required;
        }

        public String getOpenVoteSelect() {
            return openVoteSelect;
        }

        public void setOpenVoteSelect(String openVoteSelect) {
            this.openVoteSelect = openVoteSelect;
        }

        public String getOpenVote() {
            return openVote;
        }

        public void setOpenVote(String openVote) {
            this.openVote = openVote;
        }

        public String getChoiceType() {
            return choiceType;
        }

        public void setChoiceType(String choiceType) {
            this.choiceType = choiceType;
        }

        public String getColumnType() {
            return columnType;
        }

        public void setColumnType(String columnType) {
            this.columnType = columnType;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }
        public String getVerifyType() {
            return verifyType;
        }

        public void setVerifyType(String verifyType) {
            this.verifyType = verifyType;
        }

        public String getDailyNum() {
            return dailyNum;
        }

        public void setDailyNum(String dailyNum) {
            this.dailyNum = dailyNum;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getTotalVotes() {
            return totalVotes;
        }

        public void setTotalVotes(String totalVotes) {
            this.totalVotes = totalVotes;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareAbstract() {
            return shareAbstract;
        }

        public void setShareAbstract(String shareAbstract) {
            this.shareAbstract = shareAbstract;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public int getRewardSetting() {
            return rewardSetting;
        }

        public void setRewardSetting(int rewardSetting) {
            this.rewardSetting = rewardSetting;
        }

        public String getActivityReward() {
            return activityReward;
        }

        public void setActivityReward(String activityReward) {
            this.activityReward = activityReward;
        }

        public int getShowVideos() {
            return showVideos;
        }

        public void setShowVideos(int showVideos) {
            this.showVideos = showVideos;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getSubjects() {
            return subjects;
        }

        public void setSubjects(String subjects) {
            this.subjects = subjects;
        }

        /**
         * These fields are declared after many accessors but belong to the same CollectExpand
         * instance. Their accessors simply pass values through.
         */
        private String examplesShowName; // 投稿内容展示名
        private String examplesShow; // 投稿内容展示
        private String contentsShowName; // 投稿状态展示名
        private String contentsShow; // 投稿状态展示
        private String titleColor; // 文字主色调
        public String getExamplesShowName() {
            return examplesShowName;
        }
        public void setExamplesShowName(String examplesShowName) {
            this.examplesShowName = examplesShowName;
        }
        public String getExamplesShow() {
            return examplesShow;
        }
        public void setExamplesShow(String examplesShow) {
            this.examplesShow = examplesShow;
        }
        public String getContentsShowName() {
            return contentsShowName;
        }
        public void setContentsShowName(String contentsShowName) {
            this.contentsShowName = contentsShowName;
        }
        public String getContentsShow() {
            return contentsShow;
        }
        public void setContentsShow(String contentsShow) {
            this.contentsShow = contentsShow;
        }
        public String getTitleColor() {
            return titleColor;
        }
        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so an unset value returns "#333333". A
         * stored "#FF0000" is returned unchanged. The matching Fill and Frame getters have no such
         * fallback.
         */
        public String getExamplesShowNameColor() {
            if(TextUtils.isEmpty(examplesShowNameColor)){
                return select_default_name_color;
            }
            return examplesShowNameColor;
        }

        public void setExamplesShowNameColor(String examplesShowNameColor) {
            this.examplesShowNameColor = examplesShowNameColor;
        }

        public String getExamplesShowNameFill() {
            return examplesShowNameFill;
        }

        public void setExamplesShowNameFill(String examplesShowNameFill) {
            this.examplesShowNameFill = examplesShowNameFill;
        }

        public String getExamplesShowNameFrame() {
            return examplesShowNameFrame;
        }

        public void setExamplesShowNameFrame(String examplesShowNameFrame) {
            this.examplesShowNameFrame = examplesShowNameFrame;
        }

        /**
         * Same fallback as getExamplesShowNameColor: null or "" yields the selected default
         * "#333333", and any other stored text is returned as it is.
         */
        public String getContentsShowNameColor() {
            if(TextUtils.isEmpty(contentsShowNameColor)){
                return select_default_name_color;
            }
            return contentsShowNameColor;
        }

        public void setContentsShowNameColor(String contentsShowNameColor) {
            this.contentsShowNameColor = contentsShowNameColor;
        }

        public String getContentsShowNameFill() {
            return contentsShowNameFill;
        }

        public void setContentsShowNameFill(String contentsShowNameFill) {
            this.contentsShowNameFill = contentsShowNameFill;
        }

        public String getContentsShowNameFrame() {
            return contentsShowNameFrame;
        }

        public void setContentsShowNameFrame(String contentsShowNameFrame) {
            this.contentsShowNameFrame = contentsShowNameFrame;
        }

        /**
         * Unselected variant: null or "" yields "#666666" instead of the selected default.
         */
        public String getUnExamplesShowNameColor() {
            if(TextUtils.isEmpty(unExamplesShowNameColor)){
                return unselect_default_name_color;
            }
            return unExamplesShowNameColor;
        }

        public void setUnExamplesShowNameColor(String unExamplesShowNameColor) {
            this.unExamplesShowNameColor = unExamplesShowNameColor;
        }

        public String getUnExamplesShowNameFill() {
            return unExamplesShowNameFill;
        }

        public void setUnExamplesShowNameFill(String unExamplesShowNameFill) {
            this.unExamplesShowNameFill = unExamplesShowNameFill;
        }

        public String getUnExamplesShowNameFrame() {
            return unExamplesShowNameFrame;
        }

        public void setUnExamplesShowNameFrame(String unExamplesShowNameFrame) {
            this.unExamplesShowNameFrame = unExamplesShowNameFrame;
        }

        /**
         * Same unselected fallback: an empty value returns "#666666", and otherwise the stored
         * color is returned.
         */
        public String getUnContentsShowNameColor() {
            if(TextUtils.isEmpty(unContentsShowNameColor)){
                return unselect_default_name_color;
            }
            return unContentsShowNameColor;
        }

        public void setUnContentsShowNameColor(String unContentsShowNameColor) {
            this.unContentsShowNameColor = unContentsShowNameColor;
        }

        public String getUnContentsShowNameFill() {
            return unContentsShowNameFill;
        }

        public void setUnContentsShowNameFill(String unContentsShowNameFill) {
            this.unContentsShowNameFill = unContentsShowNameFill;
        }

        public String getUnContentsShowNameFrame() {
            return unContentsShowNameFrame;
        }

        public void setUnContentsShowNameFrame(String unContentsShowNameFrame) {
            this.unContentsShowNameFrame = unContentsShowNameFrame;
        }

        public String getActivityRewardColor() {
            return activityRewardColor;
        }

        public void setActivityRewardColor(String activityRewardColor) {
            this.activityRewardColor = activityRewardColor;
        }

        public String getSubjectColor() {
            return subjectColor;
        }

        public void setSubjectColor(String subjectColor) {
            this.subjectColor = subjectColor;
        }

        public String getSubjectFill() {
            return subjectFill;
        }

        public void setSubjectFill(String subjectFill) {
            this.subjectFill = subjectFill;
        }

        public String getSubjectFrame() {
            return subjectFrame;
        }

        public void setSubjectFrame(String subjectFrame) {
            this.subjectFrame = subjectFrame;
        }

        public String getUnSubjectColor() {
            return unSubjectColor;
        }

        public void setUnSubjectColor(String unSubjectColor) {
            this.unSubjectColor = unSubjectColor;
        }

        public String getUnSubjectFill() {
            return unSubjectFill;
        }

        public void setUnSubjectFill(String unSubjectFill) {
            this.unSubjectFill = unSubjectFill;
        }

        public String getUnSubjectFrame() {
            return unSubjectFrame;
        }

        public void setUnSubjectFrame(String unSubjectFrame) {
            this.unSubjectFrame = unSubjectFrame;
        }
    }

    /**
     * Because this class implements ILikeAndCollect, code written against that interface
     * identifies an entry by programId and programSource. Renaming or repurposing those two fields
     * changes what that code sees.
     */
    public static class ExamplesDTO implements ILikeAndCollect {

        private String activityId; // 活动id
        private String activityName; // 活动名称
        private String description; // 简介
        private String programId; // 作品id
        private String programAuthor; // 作者名
        private String programAuthorId; // 作者id
        private String programType; // 作品类型
        private String programAuthorType; // 投稿人类型
        private String sourceImage; // 封面图
        private String programName; // 作品名称
        private String programAuthorName; // 作者名称
        private String headPhotoUrl; // 作者头像地址
        private String heatValue; // 作品热度值
        private String programSource; // 作品来源
        /**
         * The field name matches the getter name, and setVoted writes it.
         */
        private boolean isVoted; // 是否已被投票 true-已经投票 false未投票
        private long videoDuration; // 视频播放时长
        private String hImageUrl; // 横图
        private String vImageUrl; // 竖图
        private String title; // 标题
        /**
         * An int here, while CollectExpand keeps its totalVotes as a String.
         */
        private int totalVotes; // 票数
        private String liveUrl; // 直播地址
        /**
         * Passed to isVertical as its decimal string form.
         */
        private int landscape; // 是否横图
        private int openLike;
        /**
         * Written through the interface method setLike and read through isLike.
         */
        private boolean like;
        /**
         * A public mutable flag that starts false. No method in this class reads or writes it.
         */
        public boolean expose = false;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getProgramAuthorType() {
            return programAuthorType;
        }

        public void setProgramAuthorType(String programAuthorType) {
            this.programAuthorType = programAuthorType;
        }

        public int getLandscape() {
            return landscape;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }

        /**
         * Reports the value last passed to setLike, or false if it was never called.
         */
        public boolean isLike() {
            return like;
        }

        public int getOpenLike() {
            return openLike;
        }

        public void setOpenLike(int openLike) {
            this.openLike = openLike;
        }

        /**
         * Returns the same value as getProgramId.
         */
        @Override
        public String getContentId() {
            return programId;
        }

        /**
         * Returns programSource, the same value as getProgramSource. It does not return the outer
         * event's contentSource.
         */
        @Override
        public String getContentSource() {
            return programSource;
        }

        /**
         * The only writer of the like flag. It overwrites the flag without any check.
         */
        @Override
        public void setLike(boolean like) {
            this.like = like;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(long videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setHeatValue(String heatValue) {
            this.heatValue = heatValue;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getProgramAuthorId() {
            return programAuthorId;
        }

        public void setProgramAuthorId(String programAuthorId) {
            this.programAuthorId = programAuthorId;
        }

        public String getProgramAuthor() {
            return programAuthor;
        }

        public void setProgramAuthor(String programAuthor) {
            this.programAuthor = programAuthor;
        }

        public String getProgramAuthorName() {
            return programAuthorName;
        }

        public void setProgramAuthorName(String programAuthorName) {
            this.programAuthorName = programAuthorName;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public void setHeadPhotoUrl(String headPhotoUrl) {
            this.headPhotoUrl = headPhotoUrl;
        }

        public String getProgramSource() {
            return programSource;
        }

        public void setProgramSource(String programSource) {
            this.programSource = programSource;
        }

        public String getProgramType() {
            return programType;
        }

        public void setProgramType(String programType) {
            this.programType = programType;
        }

        public String getSourceImage() {
            return sourceImage;
        }

        public void setSourceImage(String sourceImage) {
            this.sourceImage = sourceImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalVotes() {
            return totalVotes;
        }

        public void setTotalVotes(int totalVotes) {
            this.totalVotes = totalVotes;
        }

        /**
         * Reports the boolean last passed to setVoted, or false by default.
         */
        public boolean isVoted() {
            return isVoted;
        }

        public void setVoted(boolean voted) {
            isVoted = voted;
        }

        /**
         * Passes the landscape value as text (1 becomes "1"), then the vertical image URL, then
         * the horizontal image URL, in that order, to BaseBean.showVStye. The result is decided
         * entirely by that helper.
         */
        public boolean isVertical() {
            return BaseBean.showVStye(String.valueOf(getLandscape()),getvImageUrl(),gethImageUrl());
        }

        public String gethImageUrl() {
            return hImageUrl;
        }

        public void sethImageUrl(String hImageUrl) {
            this.hImageUrl = hImageUrl;
        }

        public String getvImageUrl() {
            return vImageUrl;
        }

        public void setvImageUrl(String vImageUrl) {
            this.vImageUrl = vImageUrl;
        }

        public String getHeatValue() {
            return "";
        }

    }

    /**
     * Constants to compare against EventDetailBean's type string. Because type is a String,
     * compare with equals, not ==.
     */
    public static class Type {
        public static final String VOTE = "vote";
        public static final String COLLECT = "collect";
        public static final String RAFFLE = "raffle";
    }
}
