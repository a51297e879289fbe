/*
 * Holds one page of results: paging counters and a list of ListBean entries. Each entry carries a
 * live session's text fields and flags, an optional MliveBean and a list of VliveBean streams.
 * Each stream holds its size in StreamWHBean and its playback addresses in PlayUrlBean. Every
 * method is a plain field read or write except ListBean.getSort, which maps the status text to a
 * rank for ordering. No call order is needed; unset objects, lists and strings stay null, apart
 * from liveType, and unset numbers stay 0.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * Extends BaseBean, so whatever BaseBean declares is inherited alongside the paging fields below.
 */
public class LiveCenterEsBean extends BaseBean {

    /**
     * The paging counters are plain ints that start at 0 and are never checked against each other,
     * so a pageNum past totalCount divided by pageSize is stored as given.
     */
    private int pageNum;
    private int pageSize;
    private int totalCount;
    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list object itself, so changes made through the returned list show up in
     * this bean.
     */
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
     * One entry of the page. Apart from getSort, every accessor is a direct field read or write.
     * liveType is the only field that starts with a value other than the Java default.
     */
    public static class ListBean {

        private String classSubName;
        /**
         * Cover images come in V and H variants, each kept as separate bucket, uri and url
         * Strings; the class never builds a url from bucket and uri, so all three are set
         * independently.
         */
        private String coverVImageBucket;
        private String coverVImageUri;
        private String coverHImageBucket;
        private String coverHImageUri;
        private String coverHImageUrl;
        private String coverVImageUrl;
        /**
         * id and creatorId are long here, whereas LiveReviewDetailBean keeps both as String, so
         * values moved between the two types need parsing or formatting.
         */
        private long id;
        /**
         * Null unless set; holds the single MliveBean of this entry, while the streams sit in the
         * vlive list.
         */
        private MliveBean mlive;
        private long creatorId;
        private String creatorBan;
        private String creatorName;
        private String recommendStatus;
        /**
         * Free text that getSort compares case-sensitively against running, wait and end; the
         * setter accepts any value, null included.
         */
        private String status;
        private String className;
        private String startTime;
        private String creatorType;
        private String userOrigin;
        private String description;
        /**
         * Primitive flags such as hasRecord, hotArea and preDisplay read false until set and
         * cannot be null.
         */
        private boolean hasRecord;
        private boolean hotArea;
        private String likeStyle;
        private String notice;
        private String onlineStatus;
        private String planStartTime;
        private boolean preDisplay;
        private String shareDescription;
        private String shareTitle;
        private String title;
        /**
         * An int starting at 0, so a tplId of 0 cannot be told apart from one that was never set.
         */
        private int tplId;
        /**
         * List of stream entries, null until set; the getter returns the stored reference, not a
         * copy.
         */
        private List<VliveBean> vlive;
        /**
         * Explicitly false, which matches the boolean default; setAppointment can change it at any
         * time.
         */
        private boolean appointment = false;
        /**
         * The accessors isVr and setVr follow bean naming for a property called vr, while the
         * field itself is named isVr, so accessor-based and field-based access see different
         * names.
         */
        private boolean isVr = false;
        /**
         * Starts as general, so an entry whose liveType is never set reads that value instead of
         * null.
         */
        private String liveType = "general";

        public boolean isVr() {
            return isVr;
        }

        public void setVr(boolean vr) {
            isVr = vr;
        }

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        /**
         * Declared partway through the class, but it behaves like the other fields and is null
         * until setEndTime is called.
         */
        private String endTime;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public boolean isAppointment() {
            return appointment;
        }

        public void setAppointment(boolean appointment) {
            this.appointment = appointment;
        }

        public String getClassSubName() {
            return classSubName;
        }

        public void setClassSubName(String classSubName) {
            this.classSubName = classSubName;
        }

        public String getCoverVImageBucket() {
            return coverVImageBucket;
        }

        public void setCoverVImageBucket(String coverVImageBucket) {
            this.coverVImageBucket = coverVImageBucket;
        }

        public String getCoverVImageUri() {
            return coverVImageUri;
        }

        public void setCoverVImageUri(String coverVImageUri) {
            this.coverVImageUri = coverVImageUri;
        }

        public String getCoverHImageBucket() {
            return coverHImageBucket;
        }

        public void setCoverHImageBucket(String coverHImageBucket) {
            this.coverHImageBucket = coverHImageBucket;
        }

        public String getCoverHImageUri() {
            return coverHImageUri;
        }

        public void setCoverHImageUri(String coverHImageUri) {
            this.coverHImageUri = coverHImageUri;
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

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public MliveBean getMlive() {
            return mlive;
        }

        public void setMlive(MliveBean mlive) {
            this.mlive = mlive;
        }

        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
        }

        public String getCreatorBan() {
            return creatorBan;
        }

        public void setCreatorBan(String creatorBan) {
            this.creatorBan = creatorBan;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getRecommendStatus() {
            return recommendStatus;
        }

        public void setRecommendStatus(String recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Sort rank by status: running, then wait, then end, then anything else.
         */
        public int getSort() {
            // The literal sits on the left of equals, so a null status falls through every check
            // to 4 instead of throwing; matching is exact, so Running with a capital R also gets
            // 4.
            if ("running".equals(status)) {
                return 1;
            }
            if ("wait".equals(status)) {
                return 2;
            }
            if ("end".equals(status)) {
                return 3;
            }
            // Worked case: statuses end, running, null and wait map to 3, 1, 4 and 2, so an
            // ascending sort on this value gives running, wait, end, null; entries with equal rank
            // keep no defined order from this method.
            return 4;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(String creatorType) {
            this.creatorType = creatorType;
        }

        public String getUserOrigin() {
            return userOrigin;
        }

        public void setUserOrigin(String userOrigin) {
            this.userOrigin = userOrigin;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isHasRecord() {
            return hasRecord;
        }

        public void setHasRecord(boolean hasRecord) {
            this.hasRecord = hasRecord;
        }

        public boolean isHotArea() {
            return hotArea;
        }

        public void setHotArea(boolean hotArea) {
            this.hotArea = hotArea;
        }

        public String getLikeStyle() {
            return likeStyle;
        }

        public void setLikeStyle(String likeStyle) {
            this.likeStyle = likeStyle;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public boolean isPreDisplay() {
            return preDisplay;
        }

        public void setPreDisplay(boolean preDisplay) {
            this.preDisplay = preDisplay;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTplId() {
            return tplId;
        }

        public void setTplId(int tplId) {
            this.tplId = tplId;
        }

        /**
         * puserId is declared below its accessors, which Java allows; it is null until setPuserId
         * is called.
         */
        public String getPuserId() {
            return puserId;
        }

        public void setPuserId(String puserId) {
            this.puserId = puserId;
        }

        private String puserId;

        public List<VliveBean> getVlive() {
            return vlive;
        }

        public void setVlive(List<VliveBean> vlive) {
            this.vlive = vlive;
        }

        /**
         * Holds three switches, an int id and a room id for the entry. It is a separate type from
         * LiveReviewDetailBean.MliveBean, which has no roomId, so an instance of one cannot be
         * assigned to the other.
         */
        public static class MliveBean {

            /**
             * Primitive switches read false when an instance is built and no setter is called.
             */
            private boolean barrageEnable;
            private boolean giftEnable;
            private boolean likeEnable;
            /**
             * mliveId is an int, narrower than the long id of the enclosing ListBean.
             */
            private int mliveId;
            private String roomId;

            public boolean isBarrageEnable() {
                return barrageEnable;
            }

            public void setBarrageEnable(boolean barrageEnable) {
                this.barrageEnable = barrageEnable;
            }

            public boolean isGiftEnable() {
                return giftEnable;
            }

            public void setGiftEnable(boolean giftEnable) {
                this.giftEnable = giftEnable;
            }

            public boolean isLikeEnable() {
                return likeEnable;
            }

            public void setLikeEnable(boolean likeEnable) {
                this.likeEnable = likeEnable;
            }

            public int getMliveId() {
                return mliveId;
            }

            public void setMliveId(int mliveId) {
                this.mliveId = mliveId;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }
        }

        /**
         * One stream of an entry. serialNum is stored as given, and this class does not order the
         * vlive list by it.
         */
        public static class VliveBean {

            private boolean clipEnable;
            /**
             * height and width are Strings here, while StreamWHBean.OriginBean and PlayUrlBean
             * carry them as ints; nothing here converts between the two.
             */
            private String height;
            private String width;
            private String name;
            private String pullStreamUrl;
            private int serialNum;
            private boolean shiftEnable;
            private StreamWHBean streamWH;
            private String type;
            /**
             * Null until set; each PlayUrlBean in it carries its own definition label together
             * with its size and addresses.
             */
            private List<PlayUrlBean> playUrl;
            private int vliveId;
            private String streamAppName;
            private String streamName;
            /**
             * Definition labels kept apart from playUrl; nothing checks that each label has a
             * matching PlayUrlBean, or the other way round.
             */
            private List<String> definition;
            private boolean recordEnable;

            public boolean isClipEnable() {
                return clipEnable;
            }

            public void setClipEnable(boolean clipEnable) {
                this.clipEnable = clipEnable;
            }

            public List<String> getDefinition() {
                return definition;
            }

            public void setDefinition(List<String> definition) {
                this.definition = definition;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<PlayUrlBean> getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(List<PlayUrlBean> playUrl) {
                this.playUrl = playUrl;
            }

            public String getPullStreamUrl() {
                return pullStreamUrl;
            }

            public void setPullStreamUrl(String pullStreamUrl) {
                this.pullStreamUrl = pullStreamUrl;
            }

            public boolean isRecordEnable() {
                return recordEnable;
            }

            public void setRecordEnable(boolean recordEnable) {
                this.recordEnable = recordEnable;
            }

            public int getSerialNum() {
                return serialNum;
            }

            public void setSerialNum(int serialNum) {
                this.serialNum = serialNum;
            }

            public boolean isShiftEnable() {
                return shiftEnable;
            }

            public void setShiftEnable(boolean shiftEnable) {
                this.shiftEnable = shiftEnable;
            }

            public String getStreamAppName() {
                return streamAppName;
            }

            public void setStreamAppName(String streamAppName) {
                this.streamAppName = streamAppName;
            }

            public String getStreamName() {
                return streamName;
            }

            public void setStreamName(String streamName) {
                this.streamName = streamName;
            }

            public StreamWHBean getStreamWH() {
                return streamWH;
            }

            public void setStreamWH(StreamWHBean streamWH) {
                this.streamWH = streamWH;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getVliveId() {
                return vliveId;
            }

            public void setVliveId(int vliveId) {
                this.vliveId = vliveId;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            /**
             * Wraps a single OriginBean.
             */
            public static class StreamWHBean {
                /**
                 * Null until setOrigin is called, so a chained read such as
                 * getStreamWH().getOrigin().getWidth() needs a null check at each step.
                 */
                private OriginBean origin;

                public OriginBean getOrigin() {
                    return origin;
                }

                public void setOrigin(OriginBean origin) {
                    this.origin = origin;
                }

                /**
                 * Three ints that start at 0, so a width or height of 0 cannot be told apart from
                 * an unset one.
                 */
                public static class OriginBean {

                    private int height;
                    private int landscape;
                    private int width;

                    public int getHeight() {
                        return height;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }

                    public int getLandscape() {
                        return landscape;
                    }

                    public void setLandscape(int landscape) {
                        this.landscape = landscape;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }
                }
            }

            /**
             * One playback option: a definition label, a size, a landscape value, an expiry number
             * and addresses for several formats, each stored and returned as given.
             */
            public static class PlayUrlBean {
                private String definition;
                /**
                 * A long stored unchanged; no method here compares it with the current time.
                 */
                private long expireTime;
                private String flvUrl;
                private int height;
                private int landscape;
                /**
                 * Each format's address is a separate String; any one may be null while the others
                 * are set, because nothing fills one from another.
                 */
                private String m3u8Url;
                private String rtmpUrl;
                private String rtsUrl;
                private int width;

                public String getDefinition() {
                    return definition;
                }

                public void setDefinition(String definition) {
                    this.definition = definition;
                }

                public long getExpireTime() {
                    return expireTime;
                }

                public void setExpireTime(long expireTime) {
                    this.expireTime = expireTime;
                }

                public String getFlvUrl() {
                    return flvUrl;
                }

                public void setFlvUrl(String flvUrl) {
                    this.flvUrl = flvUrl;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getLandscape() {
                    return landscape;
                }

                public void setLandscape(int landscape) {
                    this.landscape = landscape;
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

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }
    }
}
