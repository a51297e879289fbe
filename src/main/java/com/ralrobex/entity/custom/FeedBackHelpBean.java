/*
 * Serializable holder for one question name string, so it can travel in a Bundle or an object
 * stream.
 */
package com.ralrobex.entity.custom;

import java.io.Serializable;

public class FeedBackHelpBean implements Serializable {
    private String questionName;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }
}
