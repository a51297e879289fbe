/*
 * Holds one content item: top-level text, classification and location codes, plus one extension
 * object and lists of pictures, tags and videos, each modelled by a static nested serializable
 * class. Every setter stores the reference it is given, so the lists and the extension object are
 * shared with the caller rather than copied, and each stays null until set. The nested classes are
 * static, so their instances can be built and filled without a SingleContentBean. Ids use three
 * types across the nested classes: String for the extension and picture, long for tag ids and int
 * for video ids.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class SingleContentBean implements Serializable {
    private String cityCode;
    /**
     * classify and secondClassify are separate strings; nothing here ties the second to the first.
     */
    private String classify;
    /**
     * A single object, not a list. getContentExt returns null until setContentExt is called, so
     * callers that read downloadFlag must check it first.
     */
    private SingleContentBean.ContentExtDTO contentExt;
    /**
     * Each of the three lists may be null or empty on its own; an item with pictures and no videos
     * just leaves contentVideos unset or empty.
     */
    private List<SingleContentBean.ContentPicturesDTO> contentPictures;
    private List<SingleContentBean.ContentTagsDTO> contentTags;
    private List<SingleContentBean.ContentVideosDTO> contentVideos;
    private String description;
    private String districtCode;
    /**
     * The top-level id is a string and is independent of contentExt's own id.
     */
    private String id;
    private String provinceCode;
    private String secondClassify;
    private String title;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public SingleContentBean.ContentExtDTO getContentExt() {
        return contentExt;
    }

    public void setContentExt(SingleContentBean.ContentExtDTO contentExt) {
        this.contentExt = contentExt;
    }

    public List<SingleContentBean.ContentPicturesDTO> getContentPictures() {
        return contentPictures;
    }

    /**
     * Stores the given list reference, not a copy, so later changes to the caller's list show
     * through getContentPictures.
     */
    public void setContentPictures(List<SingleContentBean.ContentPicturesDTO> contentPictures) {
        this.contentPictures = contentPictures;
    }

    public List<SingleContentBean.ContentTagsDTO> getContentTags() {
        return contentTags;
    }

    public void setContentTags(List<SingleContentBean.ContentTagsDTO> contentTags) {
        this.contentTags = contentTags;
    }

    public List<SingleContentBean.ContentVideosDTO> getContentVideos() {
        return contentVideos;
    }

    public void setContentVideos(List<SingleContentBean.ContentVideosDTO> contentVideos) {
        this.contentVideos = contentVideos;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getSecondClassify() {
        return secondClassify;
    }

    public void setSecondClassify(String secondClassify) {
        this.secondClassify = secondClassify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Pairs a string id with an int downloadFlag, which reads 0 until set.
     */
    public static class ContentExtDTO implements Serializable {
        private String id;
        private int downloadFlag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getDownloadFlag() {
            return downloadFlag;
        }

        public void setDownloadFlag(int downloadFlag) {
            this.downloadFlag = downloadFlag;
        }
    }

    /**
     * Describes one picture: a storage bucket and picture id, two URLs, and several int attributes
     * that read 0 until set, so a missing height, size or weight cannot be told apart from a real
     * 0.
     */
    public static class ContentPicturesDTO implements Serializable {
        private String bucket;
        private int format;
        private int height;
        private String id;
        /**
         * landscape is an int, not a boolean, so any value, not just 0 or 1, is stored as given.
         */
        private int landscape;
        private String ossPictureId;
        /**
         * previewUrl and url are kept separately; neither is derived from the other or from
         * bucket.
         */
        private String previewUrl;
        private int size;
        private int type;
        private String url;
        private int weight;

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public int getFormat() {
            return format;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLandscape() {
            return landscape;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }

        public String getOssPictureId() {
            return ossPictureId;
        }

        public void setOssPictureId(String ossPictureId) {
            this.ossPictureId = ossPictureId;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    /**
     * tagId is a long, so ids beyond the int range fit here, whereas video ids below use int.
     */
    public static class ContentTagsDTO implements Serializable {
        private long tagId;
        private String tagValue;

        public long getTagId() {
            return tagId;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }

    /**
     * The video id is an int, unlike the string ids elsewhere in this bean, so it reads 0 until
     * set.
     */
    public static class ContentVideosDTO implements Serializable {
        private int id;
        private String previewUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }
    }
}
