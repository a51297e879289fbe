/*
 * Serializable pairing of a source path string with an int type.
 */
package com.ralrobex.entity.custom;

import java.io.Serializable;

public class SelectMediaBean implements Serializable {
    private String sourcePath;
    /**
     * The type is a bare int with no named values here; unset, it reads as 0.
     */
    private int type;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
