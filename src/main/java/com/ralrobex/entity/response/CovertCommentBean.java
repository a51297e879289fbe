/*
 * Holds one comment for display, mixing server fields with list state such as paging, the
 * collapsed flag and the expand and collapse buttons. Paging starts at page 1 with 10 items per
 * page, taken from the shared constants, and the setters can change it. Every accessor reads or
 * writes its field as is, with no checks, so status codes and counts are only as valid as what was
 * stored.
 */
package com.ralrobex.entity.response;

/**
 * 注：统一处理实体
 **/
public class CovertCommentBean {
    /**
     * These set the starting pageNum and pageSize of each new instance; setting them back restores
     * the first page of 10.
     */
    public static final int INIT_PAGE_NUM = 1;//默认
    public static final int INIT_PAGE_SIZE = 10;

    /**
     * A long, while totalCount is a String and replayNum an int, so these counts need conversion
     * before they can be compared.
     */
    private long childCommentNum;
    private int checkStatus;
    /**
     * Its getter is isClose and its setter setClose, so under bean naming the property is close.
     */
    private boolean isClose = false;//是否是收缩状态 默认false
    private int pageNum = INIT_PAGE_NUM;
    private String commentContent;
    private int commentLevel;
    private String toUserName;
    /**
     * parentId and rootCommentId are ints while fromUserId and updateUserId are Strings, so
     * comment ids and user ids are held in different forms.
     */
    private int parentId;
    /**
     * Held apart from updateTime, so changing updateTime does not refresh this text.
     */
    private String adapterCommentDate;//格式化的评论时间
    private int id;
    private String commentType;
    private int authorLike;
    private String fromUserId;
    private String fromUserType;
    private int pageSize = INIT_PAGE_SIZE;
    private long updateTime;
    private String updateUserId;
    private int rootCommentId;
    private String totalCount;//评论总数
    private String fromUserHeader;
    private String fromUserName;
    /**
     * Both flags start false and change only through their setters; nothing here keeps them from
     * both being true.
     */
    private boolean showExpandChild = false;
    private boolean showCloseChild = false;
    /**
     * Set on its own, not derived from childCommentNum, so the two can disagree if only one is
     * updated.
     */
    private boolean hasChildComment = false;
    private String region;//地域；
    private int likeNum;   //点赞
    /**
     * An unset value reads 0, which is neither of the listed states.
     */
    private int likeStatus; //点赞状态 1：已点赞 2：未点赞
    private int replayNum;//回复数量
    /**
     * Stored apart from fromCreatorId; the class does not tie the two together.
     */
    private int creatorFlag ;//创作者标记1
    private String fromCreatorId;//创作者标记2
    private String authIcon;//认证身份
    /**
     * Starts at 0, the default showing state, until a setter changes it.
     */
    private int expandableStatus;// 是否隐藏展开全部 0 默认展示 1 展开 2收起 3没有更多数据了

    /**
     * An unset value reads 0, which is neither 1 nor 2.
     */
    private int contentAuthor;//是否是作者  此评论？   1 是 2 否

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getFromUserHeader() {
        return fromUserHeader;
    }

    public void setFromUserHeader(String fromUserHeader) {
        this.fromUserHeader = fromUserHeader;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getAdapterCommentDate() {
        return adapterCommentDate;
    }

    public void setAdapterCommentDate(String adapterCommentDate) {
        this.adapterCommentDate = adapterCommentDate;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * No lower bound is checked, so 0 or a negative page number is stored as given.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Accepts any int, including 0; callers must keep it positive.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the collapsed flag, which stays false until setClose(true) is called.
     */
    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(String fromUserType) {
        this.fromUserType = fromUserType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public long getChildCommentNum() {
        return childCommentNum;
    }

    public void setChildCommentNum(long childCommentNum) {
        this.childCommentNum = childCommentNum;
    }

    public boolean isShowExpandChild() {
        return showExpandChild;
    }

    public void setShowExpandChild(boolean showExpandChild) {
        this.showExpandChild = showExpandChild;
    }

    public boolean isShowCloseChild() {
        return showCloseChild;
    }

    public void setShowCloseChild(boolean showCloseChild) {
        this.showCloseChild = showCloseChild;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public void setRootCommentId(int rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    public boolean isHasChildComment() {
        return hasChildComment;
    }

    public void setHasChildComment(boolean hasChildComment) {
        this.hasChildComment = hasChildComment;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getContentAuthor() {
        return contentAuthor;
    }

    public void setContentAuthor(int contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public int getAuthorLike() {
        return authorLike;
    }

    public void setAuthorLike(int authorLike) {
        this.authorLike = authorLike;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    /**
     * Stores any int; only 1 and 2 have a meaning in the field comment.
     */
    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getReplayNum() {
        return replayNum;
    }

    public void setReplayNum(int replayNum) {
        this.replayNum = replayNum;
    }

    public int getCreatorFlag() {
        return creatorFlag;
    }

    public void setCreatorFlag(int creatorFlag) {
        this.creatorFlag = creatorFlag;
    }

    public String getFromCreatorId() {
        return fromCreatorId;
    }

    public void setFromCreatorId(String fromCreatorId) {
        this.fromCreatorId = fromCreatorId;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getExpandableStatus() {
        return expandableStatus;
    }

    /**
     * Accepts any int; values outside 0 to 3 are stored unchanged.
     */
    public void setExpandableStatus(int expandableStatus) {
        this.expandableStatus = expandableStatus;
    }
}
