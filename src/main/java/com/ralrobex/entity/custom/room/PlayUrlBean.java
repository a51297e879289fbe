/*
 * Holds a single int landscape value, 0 until set; this class attaches no meaning to its values.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class PlayUrlBean implements Serializable {
    private int landscape;

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }
}
