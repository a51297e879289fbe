/*
 * Serializable holder of a boolean isend, a string field tile and an int icon, each with a getter
 * and setter.
 */
package com.ralrobex.entity.custom;

import java.io.Serializable;

public class MinePopBean implements Serializable {
    private boolean isend;
    private String tile;

    /**
     * The boolean's getter is named getIsend rather than isIsend, so callers must use that name.
     */
    public boolean getIsend() {
        return isend;
    }

    public void setIsend(boolean isend) {
        this.isend = isend;
    }

    public String getTile() {
        return tile;
    }

    public void setTile(String tile) {
        this.tile = tile;
    }

    /**
     * icon is a plain int and reads 0 until set.
     */
    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
