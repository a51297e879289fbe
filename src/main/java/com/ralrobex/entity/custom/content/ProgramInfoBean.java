/*
 * Holds a program's name, author, description, creation date and source. The source exists twice:
 * as the string programSource and as the nested ProgramSource object with a length and a URL. The
 * two are independent fields, and setting one does not update the other. The nested class is
 * static, so a ProgramSource can be built and used without an outer ProgramInfoBean.
 */
package com.ralrobex.entity.custom.content;

import java.io.Serializable;

public class ProgramInfoBean implements Serializable {
    /**
     * The creation date stays a string; no date parsing or format check happens here.
     */
    private String createDate;
    private String description;
    private String programAuthor;
    private String programName;
    private String programSource;
    private ProgramSource source;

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

    public ProgramSource getSource() {
        return source;
    }

    public void setSource(ProgramSource source) {
        this.source = source;
    }

    public static class ProgramSource implements Serializable {
        /**
         * lengthTime is a string, so its unit and format are not fixed by this class.
         */
        private String lengthTime;
        private String sourceUrl;

        public String getLengthTime() {
            return lengthTime;
        }

        public void setLengthTime(String lengthTime) {
            this.lengthTime = lengthTime;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }
    }
}
