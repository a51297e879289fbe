/*
 * ORMLite table row for one saved short-video draft. It holds who saved the draft, when it was
 * saved, the files involved and the publish-form fields, so the form can be filled in again. Only
 * fields annotated with DatabaseField become columns. Everything except the generated key is
 * stored as text, and ORMLite builds rows through the implicit no-argument constructor.
 */
package com.ralrobex.ormliteimpl.model;

import com.alibaba.j256.ormlite.field.DatabaseField;
import com.alibaba.j256.ormlite.table.DatabaseTable;

/**
 * 小视频草稿：视频与封面的本地路径、发布页填写的内容，按 userId 归属用户
 */
@DatabaseTable
public class VideoDraftsModel {
    /**
     * Row key set by the database on create; drafts are updated by it.
     */
    @DatabaseField(generatedId = true)
    public int ids;

    @DatabaseField
    public String userId;

    @DatabaseField
    public String userName;

    /**
     * Milliseconds since epoch, as a string.
     */
    @DatabaseField
    public String saveTime;

    @DatabaseField
    public String savePath;

    @DatabaseField
    public String videoCover;

    @DatabaseField
    public String title;

    @DatabaseField
    public String description;

    /**
     * Classification as "first·second".
     */
    @DatabaseField
    public String soft;

    /**
     * Selected labels as JSON.
     */
    @DatabaseField
    public String tags;

    /**
     * The two activity values are kept as plain text, with no link to another table.
     */
    @DatabaseField
    public String activityId;

    @DatabaseField
    public String activitySubjectValue;

    /**
     * Selection state in the drafts list; not stored.
     */
    public boolean isSelet;

    /**
     * Bean accessors over the public fields; reading a field directly or through its getter gives
     * the same value.
     */
    public int getIds() { return ids; }
    public void setIds(int ids) { this.ids = ids; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getSaveTime() { return saveTime; }
    public void setSaveTime(String saveTime) { this.saveTime = saveTime; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public String getVideoCover() { return videoCover; }
    public void setVideoCover(String videoCover) { this.videoCover = videoCover; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSoft() { return soft; }
    public void setSoft(String soft) { this.soft = soft; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getActivitySubjectValue() { return activitySubjectValue; }
    public void setActivitySubjectValue(String activitySubjectValue) { this.activitySubjectValue = activitySubjectValue; }
}
