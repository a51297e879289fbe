package com.ralrobex.common.bean;

import java.io.Serializable;
import java.util.List;

public class BarrageResponsesMessageBean implements Serializable {
    private List<BarrageResponsesMessageBean.BarrageResponsesBean> barrageResponses;
    private long timestamp;

    public List<BarrageResponsesMessageBean.BarrageResponsesBean> getBarrageResponses() {
        return barrageResponses;
    }

    public void setBarrageResponses(List<BarrageResponsesMessageBean.BarrageResponsesBean> barrageResponses) {
        this.barrageResponses = barrageResponses;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class BarrageResponsesBean implements Serializable {
        private String time;
        private String data;
        private String senderName;
        private String senderAvatarUrl;
        private String senderCreatorAvatarUrl;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderAvatarUrl() {
            return senderAvatarUrl;
        }

        public void setSenderAvatarUrl(String senderAvatarUrl) {
            this.senderAvatarUrl = senderAvatarUrl;
        }

        public String getSenderCreatorAvatarUrl() {
            return senderCreatorAvatarUrl;
        }

        public void setSenderCreatorAvatarUrl(String senderCreatorAvatarUrl) {
            this.senderCreatorAvatarUrl = senderCreatorAvatarUrl;
        }
    }
}
