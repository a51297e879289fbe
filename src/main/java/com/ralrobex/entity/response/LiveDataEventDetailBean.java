/*
 * Carries a program's id, source and type as text, plus a like flag, each read and written through
 * plain accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class LiveDataEventDetailBean extends BaseBean{

    private String programId;
    private String programSource;
    private String programType;
    /**
     * A primitive boolean, so it reads false until setLike(true) is called; unlike a Boolean, it
     * cannot be null.
     */
    private boolean like;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramSource() {
        return programSource;
    }

    public void setProgramSource(String programSource) {
        this.programSource = programSource;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
