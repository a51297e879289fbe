/*
 * Holds the values that a draft or an already published video brings into the publish page, mostly
 * as public fields, with accessors only for the draft details and the draft flag. Being
 * Serializable lets it be passed along as one object.
 */
package com.ralrobex.entity.custom.video;

import com.ralrobex.entity.response.SingleContentBean;

import java.io.Serializable;

/**
 * desc   :  视频发布的临时bean（用于从草稿跳转到发布视频页面的时候临时传值用） 作用:已发布/草稿箱跳转发布页面用
 */
public class PublishVideoTempBean implements Serializable {
    /**
     * 发布类型：0发布/1编辑
     */
    public static final int PUBLISH_VIDEO = 0, EDIT_VIDEO = 1;
    public String description; //简介
    public String tags;//标签
    public int ids;//草稿id
    public String localCoverPath;//本地显示封面图
    public String localVideoPath;//本地视频地址
    public String activityId;//直接从活动跳转发布页面 传活动id
    public String videoId;//直接从发布跳转编辑合辑页面 传视频id
    /**
     * Defaults to 0, PUBLISH_VIDEO, until set.
     */
    public int publishType;//发布类型：0发布/1编辑
    public String classifyStr; //跳转发布页面回填的声音和视频的所选分类
    public String activitySubjectValue;//从活动分类跳转过去 活动分类回传
    /**
     * Serializing this bean also serializes this field, so a non-null value must itself be
     * serializable.
     */
    private SingleContentBean singleContentBean;//草稿保存得到的视频详情
    private boolean isFromDrafts;//true代表草稿箱跳转回来的，false代表发布成功视频跳转到发布页面再编辑的
    public String title;

    public SingleContentBean getSingleContentBean() {
        return singleContentBean;
    }

    public void setSingleContentBean(SingleContentBean singleContentBean) {
        this.singleContentBean = singleContentBean;
    }

    public boolean isFromDrafts() {
        return isFromDrafts;
    }

    public void setFromDrafts(boolean fromDrafts) {
        isFromDrafts = fromDrafts;
    }

}
