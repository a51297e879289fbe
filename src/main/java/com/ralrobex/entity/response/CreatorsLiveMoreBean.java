/*
 * Holds one page of creator live entries: page number, page size, total count and a list of
 * ListBean items. Each ListBean carries one live with its cover images, times and status, plus a
 * list of VliveBean entries. Each VliveBean in turn lists PlayUrlBean entries. Getters return the
 * stored objects and lists directly, and setters store them without checks.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * 达人直播更多数据bean
 */
public class CreatorsLiveMoreBean extends BaseBean {

    /**
     * pageNum and pageSize are ints stored as received; unset values read 0.
     */
    private int pageNum;
    private int pageSize;
    /**
     * A page count can be derived from totalCount divided by pageSize, rounded up; for example, 25
     * items at 10 per page gives 3 pages.
     */
    private int totalCount;

    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One live entry; its ids are longs, while its times and status are Strings stored as
     * received.
     */
    public static class ListBean extends BaseBean {
        private long creatorId;
        private boolean hasRecord;
        private String title;
        private long liveId;
        private String coverHImageUrl;
        private String coverVImageUrl;
        private String status;
        /**
         * startTime and planStartTime are separate Strings; nothing here parses or compares them.
         */
        private String startTime;
        private String planStartTime;
        /**
         * Boxed and started at false, so it reads false, not null, unless setAppointment(null) is
         * called.
         */
        private Boolean isAppointment=false;//是否预约

        /**
         * Null until setVlive is called; holds the VliveBean entries for this live.
         */
        private List<VliveBean> vlive;

        /**
         * Returns the boxed value; unboxing it into a boolean throws NullPointerException if null
         * was set.
         */
        public Boolean getAppointment() {
            return isAppointment;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        /**
         * Accepts null, which then makes getAppointment return null.
         */
        public void setAppointment(Boolean appointment) {
            isAppointment = appointment;
        }

        public String getCoverHImageUrl() {
            return coverHImageUrl;
        }

        public void setCoverHImageUrl(String coverHImageUrl) {
            this.coverHImageUrl = coverHImageUrl;
        }

        public String getCoverVImageUrl() {
            return coverVImageUrl;
        }

        public void setCoverVImageUrl(String coverVImageUrl) {
            this.coverVImageUrl = coverVImageUrl;
        }

        public long getLiveId() {
            return liveId;
        }

        public void setLiveId(long liveId) {
            this.liveId = liveId;
        }

        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
        }

        /**
         * A primitive, so it is false when never set, and it is kept apart from whether vlive
         * holds any entries.
         */
        public boolean isHasRecord() {
            return hasRecord;
        }

        public void setHasRecord(boolean hasRecord) {
            this.hasRecord = hasRecord;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<VliveBean> getVlive() {
            return vlive;
        }

        public void setVlive(List<VliveBean> vlive) {
            this.vlive = vlive;
        }

        /**
         * One entry with record settings and its play URLs; vliveId is a long and duration a
         * String.
         */
        public static class VliveBean extends BaseBean {
            private String duration;
            private String recordBucket;
            private String recordUri;
            /**
             * A primitive, so it reads false when never set.
             */
            private boolean recordEnable;
            private long vliveId;

            /**
             * Null until setPlayUrl is called; each PlayUrlBean carries the URLs for one
             * definition.
             */
            private List<PlayUrlBean> playUrl;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public List<PlayUrlBean> getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(List<PlayUrlBean> playUrl) {
                this.playUrl = playUrl;
            }

            public String getRecordBucket() {
                return recordBucket;
            }

            public void setRecordBucket(String recordBucket) {
                this.recordBucket = recordBucket;
            }

            public boolean isRecordEnable() {
                return recordEnable;
            }

            public void setRecordEnable(boolean recordEnable) {
                this.recordEnable = recordEnable;
            }

            public String getRecordUri() {
                return recordUri;
            }

            public void setRecordUri(String recordUri) {
                this.recordUri = recordUri;
            }

            public long getVliveId() {
                return vliveId;
            }

            public void setVliveId(long vliveId) {
                this.vliveId = vliveId;
            }

            /**
             * Groups four URL strings, rtmpUrl, m3u8Url, flvUrl and rtsUrl, under one definition
             * value; any left unset reads null.
             */
            public static class PlayUrlBean {
                private String rtmpUrl;
                private String m3u8Url;
                private String flvUrl;
                /**
                 * Stored as a String label; nothing here orders or checks entries by it.
                 */
                private String definition;
                private String rtsUrl;

                public String getDefinition() {
                    return definition;
                }

                public void setDefinition(String definition) {
                    this.definition = definition;
                }

                public String getFlvUrl() {
                    return flvUrl;
                }

                public void setFlvUrl(String flvUrl) {
                    this.flvUrl = flvUrl;
                }

                public String getM3u8Url() {
                    return m3u8Url;
                }

                public void setM3u8Url(String m3u8Url) {
                    this.m3u8Url = m3u8Url;
                }

                public String getRtmpUrl() {
                    return rtmpUrl;
                }

                public void setRtmpUrl(String rtmpUrl) {
                    this.rtmpUrl = rtmpUrl;
                }

                public String getRtsUrl() {
                    return rtsUrl;
                }

                public void setRtsUrl(String rtsUrl) {
                    this.rtsUrl = rtsUrl;
                }
            }
        }
    }
}
