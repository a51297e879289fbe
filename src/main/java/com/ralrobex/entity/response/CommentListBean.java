/*
 * Holds one page of comments: an int flag for further pages, a long total and a list of comment
 * entries. Each entry can carry its own list of child entries of the same type, so replies nest as
 * a tree of any depth. All state sits in private fields behind getter and setter pairs with no
 * checks; lists are stored and returned by reference, and unset fields keep Java defaults (0 for
 * numbers, null for strings and lists).
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {
    /**
     * Kept as an int rather than a boolean, and no value is interpreted here, so a test such as
     * hasNext == 1 belongs to the caller; it reads 0 when never set.
     */
    private int hasNext;
    /**
     * May be null when never set; the setter keeps the caller's list object itself, so later
     * changes to that list show through getList.
     */
    private List<CommentListBean.ListBean> list;
    /**
     * A long, so it can exceed the int range; it is stored apart from list and is not derived from
     * list.size(), so a page of 20 entries may carry 350 here.
     */
    private long totalCommentNum;

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<CommentListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<CommentListBean.ListBean> list) {
        this.list = list;
    }

    public long getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(long totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    /**
     * One comment entry; because childComments has this same type, code that walks the replies
     * recursively needs a null or empty check on childComments to stop.
     */
    public static class ListBean implements Serializable {
        private int authorLike;
        private int checkStatus;
        /**
         * A separate long count, not computed from childComments; the list can be shorter than
         * this number, or null while the number is above 0.
         */
        private long childCommentNum;
        private List<ListBean> childComments;
        private String commentContent;
        private int commentLevel;
        private int contentAuthor;
        /**
         * Creation time is kept as an unparsed String, so any date handling happens in the caller.
         */
        private String createTime;
        private int creatorFlag;
        private String fromCreatorId;
        private String fromUserHeader;
        private String fromUserId;
        private String fromUserName;
        private int id;
        private int likeNum;
        /**
         * parentId and rootCommentId are plain ints that point at other entries by id; nothing
         * here checks that those entries exist in any list.
         */
        private int parentId;
        private String region;
        private int replayNum;
        private int rootCommentId;
        private String targetId;
        private String targetSource;
        private String toUserName;

        public int getAuthorLike() {
            return authorLike;
        }

        public void setAuthorLike(int authorLike) {
            this.authorLike = authorLike;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public long getChildCommentNum() {
            return childCommentNum;
        }

        public void setChildCommentNum(long childCommentNum) {
            this.childCommentNum = childCommentNum;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this entry.
         */
        public List<ListBean> getChildComments() {
            return childComments;
        }

        public void setChildComments(List<ListBean> childComments) {
            this.childComments = childComments;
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

        public int getContentAuthor() {
            return contentAuthor;
        }

        public void setContentAuthor(int contentAuthor) {
            this.contentAuthor = contentAuthor;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getFromUserHeader() {
            return fromUserHeader;
        }

        public void setFromUserHeader(String fromUserHeader) {
            this.fromUserHeader = fromUserHeader;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getReplayNum() {
            return replayNum;
        }

        public void setReplayNum(int replayNum) {
            this.replayNum = replayNum;
        }

        public int getRootCommentId() {
            return rootCommentId;
        }

        public void setRootCommentId(int rootCommentId) {
            this.rootCommentId = rootCommentId;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetSource() {
            return targetSource;
        }

        public void setTargetSource(String targetSource) {
            this.targetSource = targetSource;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }
    }
}
