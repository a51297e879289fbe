/*
 * Carries a class code, name and sub-name, a description, two cover image ids and a horizontal
 * picture string, all with plain accessors and no checks.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class LiveApplyBean implements Serializable {
    /**
     * classCode, className and classSubName are independent fields; setting the code does not fill
     * in either name.
     */
    private String classCode;
    private String className;
    private String classSubName;
    /**
     * coverHImageId and coverVImageId hold image ids, separate from picHorizontal; none of the
     * three is derived from another.
     */
    private String coverHImageId;
    private String coverVImageId;
    /**
     * The description is kept as given; no length limit applies here.
     */
    private String description;
    private String picHorizontal;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassSubName() {
        return classSubName;
    }

    public void setClassSubName(String classSubName) {
        this.classSubName = classSubName;
    }

    public String getCoverHImageId() {
        return coverHImageId;
    }

    public void setCoverHImageId(String coverHImageId) {
        this.coverHImageId = coverHImageId;
    }

    public String getCoverVImageId() {
        return coverVImageId;
    }

    public void setCoverVImageId(String coverVImageId) {
        this.coverVImageId = coverVImageId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicHorizontal() {
        return picHorizontal;
    }

    public void setPicHorizontal(String picHorizontal) {
        this.picHorizontal = picHorizontal;
    }
}
