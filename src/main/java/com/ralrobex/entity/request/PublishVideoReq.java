/*
 * Builds the request body for publishing or saving a video. The top-level object holds the text
 * fields, the region and classification codes and a publish mode. It also links to nested holder
 * classes for pictures, tags, extension switches, videos, source and share data. Nested lists and
 * objects are created up front, so callers add to them instead of creating them.
 */
package com.ralrobex.entity.request;

import com.ralrobex.entity.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :  发布视频请求bean
 */
public class PublishVideoReq extends BaseBean {
    /**
     * description : 简介
     * contentPictures : [{"id":"","ossPictureId":"","url":"","size":"","format":"","weight":"","height":"","bucket":"","type":"","description":"","landscape":""}]
     * contentShare : {"sharePicture":"","shareTitle":"","shareDescription":""}
     * title : 标题
     * contentSource : {"platformId":3,"sourceId":"2","sourceUserId":""}
     * contentTags : [{"tagId":"打球","tagValue":"打球"}]
     * contentVideos : [{"id":"0"}]
     */
    public List<ContentPictures> contentPictures = new ArrayList<>();
    public List<ContentTags> contentTags = new ArrayList<>();
    public ContentExt contentExt = new ContentExt();
    public List<ContentVideos> contentVideos = new ArrayList<>();
    public ContentSource contentSource = new ContentSource();
    public ContentShare contentShare = new ContentShare();
    /**
     * Created non-null, but its subjects list and both strings stay null until filled in.
     */
    public CollectResultSubjectDto collectResultSubjectDto = new CollectResultSubjectDto();

    public static class CollectResultSubjectDto {
        public String createUser;//	string
        //创建用户id

        public List<Subject> subjects;

        public String contentName;//	string
        //作品名称

    }

    public static class Subject {
        //	专题名称
        public String subject;
        //	专题ID
        public String collectId;
    }

    public static class CollectResultDto {
        public String createUser;//	string
        //创建用户id
        public List<String> collectIds;
        //	专题ID集合
        // string
        public String contentName;
        //	作品名称
        // string

    }

    /**
     * Since contentExt is typed as ContentExt, an instance of this subclass can be stored there to
     * carry the draft id along.
     */
    public static class LocalContentExt extends ContentExt {
        public long id;//草稿id
    }

    /**
     * Unlike the other string fields, id has no empty-string default and stays null unless set.
     */
    public String id;//草稿id
    public String description = "";
    public String title = "";
    /**
     * Defaults to 2, automatic publishing, so direct publishing or saving a draft must be chosen
     * explicitly.
     */
    public int publishType = 2;  //0 直接发布1 存草稿 2 自动发布
    public String creatorId = "";
    public String countryCode = "";
    public String classify = "";
    public String secondClassify = "";
    public String provinceCode = "";
    public String cityCode = "";
    public String districtCode = "";
    /**
     * The int default 0 marks the video as original unless it is set to 1.
     */
    public int originalVideoId;//0原创视频 1非原创视频

    public static class ContentExt {
        /**
         * Likes and comments start enabled at 1, while downloadFlag and joinActivity start at 0.
         */
        public int openLikes = 1; //点赞
        public int openComment = 1; //评论
        public int downloadFlag;
        public int joinActivity;

    }

    public static class ContentTags {
        public String tagId;
        public String tagValue;
    }

    public static class ContentPictures {
        public String id = "";
        public String ossPictureId = "";
        public String url = "";
        public int size;
        public int format;
        public int weight;
        public int height;
        public String bucket = "";
        public int type;
        public String description = "";
        public int landscape;
    }

    public static class ContentShare {
        public String sharePicture = "";
        public String shareTitle = "";
        public String shareDescription = "";
    }

    public static class ContentSource {
        /**
         * The defaults mark an Android submission with source id "4"; sourceUserId starts empty.
         */
        public int platformId = 3; //  1:PC 2:微信 3:Android 4:IOS
        public String sourceId = "4"; //平台内ID
        public String sourceUserId = "";//平台外ID
    }

    public static class ContentVideos {
        public long id;
    }


}
