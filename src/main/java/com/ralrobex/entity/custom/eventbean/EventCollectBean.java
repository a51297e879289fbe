/*
 * Serializable holder for one event entry: its id, two vote flags, start and end time strings,
 * subjects, title, and the colors for drawing its subject when selected and when unselected. Each
 * of the six color getters returns the stored value when it is non-empty and otherwise falls back
 * to a fixed #AARRGGBB default, so none of them returns null or an empty string. The title field
 * is read and written only through getActivityName and setActivityName.
 */
package com.ralrobex.entity.custom.eventbean;

import android.text.TextUtils;

import java.io.Serializable;

public class EventCollectBean implements Serializable {
    /**
     * UI selection flag; no getter here picks colors by it, since both the selected and unselected
     * colors are exposed and the caller chooses between them.
     */
    private boolean selected;
    private String activityId;
    private boolean isOpenVote;
    private boolean isVoteVerify;
    /**
     * Times are kept as raw strings; nothing here parses them or checks that start comes before
     * end.
     */
    private String startTime;
    private String endTime;
    private String subjects;
    private String subjectColor;
    private String subjectFill;
    private String subjectFrame;
    private String unSubjectColor;
    private String unSubjectFill;
    private String unSubjectFrame;
    private String title;

    /**
     * Fallback colors; the selected fill reuses the RGB of the selected name and frame colors but
     * with alpha 0x38 instead of 0xFF, so it paints a translucent tint.
     */
    private final String unselect_name_color = "#FF333333";
    private final String select_name_color = "#FFFE4B05";
    private final String unselect_fill_color = "#FFF5F5F5";
    private final String select_fill_color  = "#38FE4B05";
    private final String unselect_frame_color = "#FFE6E6E6";
    private final String select_frame_color = "#FFFE4B05";

    /**
     * Fields start null or false, so every color getter returns its default until a setter stores
     * a non-empty value.
     */
    public EventCollectBean() {

    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean isOpenVote() {
        return isOpenVote;
    }

    public void setOpenVote(boolean openVote) {
        isOpenVote = openVote;
    }

    public boolean isVoteVerify() {
        return isVoteVerify;
    }

    public void setVoteVerify(boolean voteVerify) {
        isVoteVerify = voteVerify;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getSubjectColor() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset or blank color falls
        // back to #FFFE4B05.
        if(TextUtils.isEmpty(subjectColor)) {
            return select_name_color;
        }else {
            return subjectColor;
        }
    }

    public void setSubjectColor(String subjectColor) {
        this.subjectColor = subjectColor;
    }

    public String getSubjectFill() {
        if(TextUtils.isEmpty(subjectFill)) {
            return select_fill_color;
        }else {
            return subjectFill;
        }
    }

    public void setSubjectFill(String subjectFill) {
        this.subjectFill = subjectFill;
    }

    public String getSubjectFrame() {
        if(TextUtils.isEmpty(subjectFrame)) {
            return select_frame_color;
        }else {
            return subjectFrame;
        }
    }

    public void setSubjectFrame(String subjectFrame) {
        this.subjectFrame = subjectFrame;
    }

    /**
     * Unselected defaults work the same way: name #FF333333, fill #FFF5F5F5, frame #FFE6E6E6
     * whenever the stored value is null or empty.
     */
    public String getUnSubjectColor() {
        if(TextUtils.isEmpty(unSubjectColor)) {
            return unselect_name_color;
        }else {
            return unSubjectColor;
        }
    }

    public void setUnSubjectColor(String unSubjectColor) {
        this.unSubjectColor = unSubjectColor;
    }

    public String getUnSubjectFill() {
        if(TextUtils.isEmpty(unSubjectFill)) {
            return unselect_fill_color;
        }else {
            return unSubjectFill;
        }
    }

    public void setUnSubjectFill(String unSubjectFill) {
        this.unSubjectFill = unSubjectFill;
    }

    public String getUnSubjectFrame() {
        if(TextUtils.isEmpty(unSubjectFrame)) {
            return unselect_frame_color;
        }else {
            return unSubjectFrame;
        }
    }

    public void setUnSubjectFrame(String unSubjectFrame) {
        this.unSubjectFrame = unSubjectFrame;
    }

    /**
     * Backed by the title field.
     */
    public String getActivityName() {
        return title;
    }

    public void setActivityName(String activityName) {
        this.title = activityName;
    }
}
