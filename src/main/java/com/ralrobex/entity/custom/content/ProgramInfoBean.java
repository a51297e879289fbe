package com.ralrobex.entity.custom.content;

import java.io.Serializable;

public class ProgramInfoBean implements Serializable {
    private String createDate;
    private String description;
    private String programAuthor;
    private String programName;
    private String programSource;
    private String source;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProgramAuthor() {
        return programAuthor;
    }

    public void setProgramAuthor(String programAuthor) {
        this.programAuthor = programAuthor;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramSource() {
        return programSource;
    }

    public void setProgramSource(String programSource) {
        this.programSource = programSource;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public static class ProgramSource implements Serializable {
    }
}
