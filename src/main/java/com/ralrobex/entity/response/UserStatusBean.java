/*
 * Holds account status fields as public strings, plus an int activityControl given its own
 * starting value.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class UserStatusBean extends BaseBean {

    public int activityControl;
    public String creatorId;
    public String accountType;
    public String contentCheck;
    public String status;
    public String type;
    public String speakControl;
    public String banControl;
    public String liveSwitch;
    public String statusDesc;
    public String fastStatus;

    public UserStatusBean(){
        // Starts activityControl at -1, so a value never assigned reads as -1 rather than Java's
        // default 0.
        activityControl = -1;
    }

}
