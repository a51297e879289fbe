/*
 * Holds a notification summary as four strings, each stored and returned unchanged by plain
 * accessors and null until set. It shares classify, message, time and title with the detailed
 * notification bean but carries no id, link or content reference.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class MessageNotificationListBean implements Serializable {
    private String classify;
    private String message;
    private String time;
    private String title;

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
