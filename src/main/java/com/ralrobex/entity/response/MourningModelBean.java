/*
 * Holds display switches: a text switch, two boolean flags and a list of navigation channel names.
 * All are read and written through plain getters and setters, with no defaults beyond Java's own.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class MourningModelBean extends BaseBean {

    /**
     * Kept as a String rather than a boolean, so callers must compare its text. It stays null
     * until it is set.
     */
    private String switchOpen;
    private boolean myChannelOpen;
    private boolean bottomNavOpen;
    /**
     * Null until set. The setter stores the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<String> navChannelList;

    public String getSwitchOpen() {
        return switchOpen;
    }

    public void setSwitchOpen(String switchOpen) {
        this.switchOpen = switchOpen;
    }

    public List<String> getNavChannelList() {
        return navChannelList;
    }

    public void setNavChannelList(List<String> navChannelList) {
        this.navChannelList = navChannelList;
    }

    public boolean isBottomNavOpen() {
        return bottomNavOpen;
    }

    public void setBottomNavOpen(boolean bottomNavOpen) {
        this.bottomNavOpen = bottomNavOpen;
    }

    public boolean isMyChannelOpen() {
        return myChannelOpen;
    }

    public void setMyChannelOpen(boolean myChannelOpen) {
        this.myChannelOpen = myChannelOpen;
    }
}
