/*
 * Holds one vote's state: id, end time, status, theme, style URL, the options as ItemsBean
 * entries, and a votedItemId. Values are stored as given. End time, status and each option's vote
 * count are kept as strings, so any date or number handling happens in the caller.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;
import java.util.List;

public class VoteBean implements Serializable {
    private String endTime;
    private long id;
    private List<VoteBean.ItemsBean> items;
    private String status;
    private String styleUrl;
    private String theme;
    /**
     * Boxed Long, so it can be null. When it is present, compare it with each ItemsBean's long id
     * to find the matching option, and check for null before unboxing.
     */
    private Long votedItemId;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<VoteBean.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<VoteBean.ItemsBean> items) {
        this.items = items;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public Long getVotedItemId() {
        return votedItemId;
    }

    public void setVotedItemId(Long votedItemId) {
        this.votedItemId = votedItemId;
    }

    public static class ItemsBean implements Serializable {
        private long id;
        private String name;
        /**
         * The vote count is a String, so it must be parsed before arithmetic or numeric sorting.
         * Compared as text, "10" sorts before "9".
         */
        private String voteNum;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVoteNum() {
            return voteNum;
        }

        public void setVoteNum(String voteNum) {
            this.voteNum = voteNum;
        }
    }
}
